package quasano;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The stand-in server (stubs/server) for the tests: the one .ci/run started (-Dstub.server=URL), or
 * one started here for the rest of the run; settings written to a folder named by app.config.dir.
 */
public final class StandInServer {
    private static String base;

    private StandInServer() {
    }

    public static synchronized String base() throws Exception {
        if (base != null) {
            return base;
        }
        base = System.getProperty("stub.server");
        if (base != null) {
            return base;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java",
                String.valueOf(port), "stubs/server/data")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (long end = System.currentTimeMillis() + 60_000; ; Thread.sleep(100)) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 200);
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end || !server.isAlive()) {
                    throw new AssertionError("the stand-in server did not start", e);
                }
            }
        }
        base = "http://127.0.0.1:" + port + "/";
        return base;
    }

    /** Writes one settings file of this run (as in src/main/assets) and points app.config.dir at its folder. */
    public static void setting(File folder, String file, String... lines) throws IOException {
        Files.write(new File(folder, file).toPath(), Arrays.asList(lines));
        System.setProperty(AppContext.CONFIG_DIR_PROPERTY, folder.getPath());
    }

    public static void clearSettings() {
        System.clearProperty(AppContext.CONFIG_DIR_PROPERTY);
    }
}
