package quasano;

/** One saved edit in the edit-record feed. */
public class EditRecord {
}
