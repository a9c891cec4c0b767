/*
 * Every public method either ends in send or, for logValue, builds its Bundle itself, then hands a
 * kind string and the Bundle to StatsFacade.INSTANCE.logEvent. The field tables pair by position
 * with the argument lists, so the n-th value is stored under the n-th name with a suffix for its
 * type. The many overloads only choose the kind and the table, then forward; several click forms
 * route into logClick, and two logEvent shapes route into logEventWithExtras. The object holds no
 * mutable state.
 */
package quasano

import android.os.Bundle

/**
 * The app's analytics events. Each call sends one event ("click", "show", "event", ...) to the
 * stats layer, with its non-null fields as parameters. The forms ending in `mask: Int, marker: Any?`
 * are the Java shapes of Kotlin's default-argument calls: the fields passed are used as given.
 */
object EventLogger {

    /**
     * The event kinds passed first to the stats layer; "event" is shared by many overloads that
     * use different field tables.
     */
    private const val CLICK = "click"
    private const val SHOW = "show"
    private const val EVENT = "event"
    private const val VALUE = "value"

    /**
     * The order here must match the argument order of logClick, logEventWithExtras and the
     * logEvent forms that use this table; inserting a name shifts every later parameter under the
     * wrong key.
     */
    private val CLICK_FIELDS = arrayOf(
        "name", "from_source", "container", "target", "text", "type", "style", "flag", "result",
        "extra", "position", "page_cat", "page_count", "page_id", "text_size", "text_c", "text_color"
    )
    /**
     * Matches the order of logShow and the show-shaped event forms; duration and value are Long
     * there, so they land under _l keys.
     */
    private val SHOW_FIELDS = arrayOf(
        "name", "from_source", "container", "target", "text", "type", "duration", "style", "flag",
        "value", "extra"
    )
    /**
     * Matches only the logEvent form that starts with name, target and size.
     */
    private val DOWNLOAD_FIELDS = arrayOf(
        "name", "target", "size", "duration", "type", "result", "result_code", "text", "style",
        "flag", "extra", "position", "container"
    )

    /**
     * values may be shorter than fields, and the names past the last value go unused, so logShow
     * with four values sends at most name, from_source, container and target.
     */
    private fun send(kind: String, fields: Array<String>, vararg values: Any?) {
        val params = Bundle()
        for (i in values.indices) {
            // A Long goes under the name plus "_l", anything else under the name plus "_s" as its
            // toString, so duration 1500L becomes duration_l = 1500 while an Int 3 would become
            // the string "3".
            when (val value = values[i]) {
                // A null value adds no key at all, so the receiver sees an absent parameter rather
                // than an empty one.
                null -> {}
                is Long -> params.putLong(fields[i] + "_l", value)
                else -> params.putString(fields[i] + "_s", value.toString())
            }
        }
        // One logEvent per call, even when every optional field is null; name is non-null, so
        // name_s is always present.
        StatsFacade.INSTANCE.logEvent(kind, params)
    }

    /**
     * From Kotlin, trailing fields can be left out and default to null, which send then drops;
     * logClick("share", container = "editor") yields only name_s and container_s.
     */
    @JvmStatic
    fun logClick(
        name: String, fromSource: String? = null, container: String? = null, target: String? = null,
        text: String? = null, type: String? = null, style: String? = null, flag: String? = null,
        result: String? = null, extra: String? = null, position: String? = null,
        pageCat: String? = null, pageCount: String? = null, pageId: String? = null,
        text_size: String? = null, text_c: String? = null, text_color: String? = null
    ) {
        send(
            CLICK, CLICK_FIELDS, name, fromSource, container, target, text, type, style, flag,
            result, extra, position, pageCat, pageCount, pageId, text_size, text_c, text_color
        )
    }

    /**
     * mask and marker are not read; every field goes through as passed, nulls included.
     */
    @JvmStatic
    fun logClick(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, textC: String?, textColor: String?, mask: Int, marker: Any?
    ) {
        logClick(
            name, fromSource, container, target, text, type, style, flag, result, extra, position,
            pageCat, pageCount, pageId, textSize, textC, textColor
        )
    }

    /** A click, under the name some callers use. */
    @JvmStatic
    fun log(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, textC: String?, textColor: String?, mask: Int, marker: Any?
    ) {
        // Sends the same "click" event as logClick.
        logClick(
            name, fromSource, container, target, text, type, style, flag, result, extra, position,
            pageCat, pageCount, pageId, textSize, textC, textColor
        )
    }

    @JvmStatic
    fun logEventWithExtras(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, textC: String?, textColor: String?, mask: Int, marker: Any?
    ) {
        // Same fields and order as logClick but under kind "event", so the two differ only in the
        // kind given to the stats layer.
        send(
            EVENT, CLICK_FIELDS, name, fromSource, container, target, text, type, style, flag,
            result, extra, position, pageCat, pageCount, pageId, textSize, textC, textColor
        )
    }

    @JvmStatic
    fun track(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, textC: String?, textColor: String?, mask: Int, marker: Any?
    ) {
        // With string fields this track is a click; the overload with Long duration and value is a
        // show.
        logClick(
            name, fromSource, container, target, text, type, style, flag, result, extra, position,
            pageCat, pageCount, pageId, textSize, textC, textColor
        )
    }

    @JvmStatic
    fun track(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, duration: Long?, style: String?, flag: String?, value: Long?,
        extra: String?, mask: Int, marker: Any?
    ) {
        // Forwards mask and marker, which logShow does not read either.
        logShow(name, fromSource, container, target, text, type, duration, style, flag, value, extra, mask, marker)
    }

    @JvmStatic
    fun logShow(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, duration: Long?, style: String?, flag: String?, value: Long?,
        extra: String?, mask: Int, marker: Any?
    ) {
        send(SHOW, SHOW_FIELDS, name, fromSource, container, target, text, type, duration, style, flag, value, extra)
    }

    @JvmStatic
    fun logShow(name: String, fromSource: String?, container: String?, target: String?) {
        // Only the first four show fields can appear; duration, value and the rest are never set.
        send(SHOW, SHOW_FIELDS, name, fromSource, container, target)
    }

    @JvmStatic
    fun `logSimpleEvent$default`(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, duration: Long?, style: String?, flag: String?, value: Long?,
        extra: String?, mask: Int, marker: Any?
    ) {
        // Same kind and table as the logEvent overload with duration and value.
        send(EVENT, SHOW_FIELDS, name, fromSource, container, target, text, type, duration, style, flag, value, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(
        name: String, fromSource: String? = null, container: String? = null, target: String? = null,
        text: String? = null, type: String? = null, style: String? = null, flag: String? = null,
        result: String? = null, extra: String? = null, position: String? = null
    ) {
        // @JvmOverloads gives Java callers shorter forms that fill the trailing fields with null;
        // with at most eleven values, the page and text-size names of the table are never filled
        // here.
        send(EVENT, CLICK_FIELDS, name, fromSource, container, target, text, type, style, flag, result, extra, position)
    }

    @JvmStatic
    fun logEvent(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, duration: Long?, style: String?, flag: String?, value: Long?,
        extra: String?, mask: Int, marker: Any?
    ) {
        // The show table under kind "event".
        send(EVENT, SHOW_FIELDS, name, fromSource, container, target, text, type, duration, style, flag, value, extra)
    }

    @JvmStatic
    fun logEvent(
        name: String, target: String?, size: Long?, duration: Long?, type: String?, result: String?,
        resultCode: String?, text: String?, style: String?, flag: String?, extra: String?,
        position: String?, container: String?, mask: Int, marker: Any?
    ) {
        // Uses its own table, so here the second value is stored as target_s, not from_source_s,
        // and size goes to size_l as a Long.
        send(
            EVENT, DOWNLOAD_FIELDS, name, target, size, duration, type, result, resultCode, text,
            style, flag, extra, position, container
        )
    }

    @JvmStatic
    fun logEvent(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, mask: Int, marker: Any?
    ) {
        // The table has seventeen names but fifteen values are passed, so text_c and text_color
        // are never set.
        send(
            EVENT, CLICK_FIELDS, name, fromSource, container, target, text, type, style, flag,
            result, extra, position, pageCat, pageCount, pageId, textSize
        )
    }

    @JvmStatic
    fun logEvent(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, textC: String?, textColor: String?, mask: Int, marker: Any?
    ) {
        // Delegates unchanged, so this form sends kind "event" with all seventeen click fields.
        logEventWithExtras(
            name, fromSource, container, target, text, type, style, flag, result, extra, position,
            pageCat, pageCount, pageId, textSize, textC, textColor, mask, marker
        )
    }

    @JvmStatic
    fun `logEvent$default`(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, mask: Int, marker: Any?
    ) {
        // Resolves by argument count to the fifteen-field logEvent above.
        logEvent(
            name, fromSource, container, target, text, type, style, flag, result, extra, position,
            pageCat, pageCount, pageId, textSize, mask, marker
        )
    }

    @JvmStatic
    fun `logEvent$default`(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?,
        position: String?, pageCat: String?, pageCount: String?, pageId: String?,
        textSize: String?, textC: String?, textColor: String?, mask: Int, marker: Any?
    ) {
        // Same result as the seventeen-field logEvent: both reach logEventWithExtras.
        logEventWithExtras(
            name, fromSource, container, target, text, type, style, flag, result, extra, position,
            pageCat, pageCount, pageId, textSize, textC, textColor, mask, marker
        )
    }

    /** An event whose last field carries a measured value (a number or a text). */
    @JvmStatic
    fun logValueEvent(
        name: String, fromSource: String?, container: String?, target: String?, text: String?,
        type: String?, style: String?, flag: String?, result: String?, value: Any?
    ) {
        // The table is built on each call; the runtime type of value picks the key, so 42L gives
        // value_l = 42 while the Int 42 or the string "42" gives value_s = "42".
        send(
            VALUE, arrayOf("name", "from_source", "container", "target", "text", "type", "style", "flag", "result", "value"),
            name, fromSource, container, target, text, type, style, flag, result, value
        )
    }

    @JvmStatic
    fun logValue(name: String, first: Long, second: Long) {
        // Bypasses send, so both numbers are stored even when 0, as value_l and value2_l, under
        // kind "value".
        val params = Bundle()
        params.putString("name_s", name)
        params.putLong("value_l", first)
        params.putLong("value2_l", second)
        StatsFacade.INSTANCE.logEvent(VALUE, params)
    }

    @JvmStatic
    fun logActionEvent(
        name: String, fromSource: String?, action: String?, reason: String?, position: String?,
        type: String?, style: String?, flag: String?, result: String?, extra: String?, text: String?
    ) {
        // Its own table in this argument order, under kind "event"; action and reason appear only
        // here and in logResultEvent.
        send(
            EVENT, arrayOf("name", "from_source", "action", "reason", "position", "type", "style", "flag", "result", "extra", "text"),
            name, fromSource, action, reason, position, type, style, flag, result, extra, text
        )
    }

    @JvmStatic
    fun logResultEvent(
        name: String, fromSource: String?, action: String?, container: String?, target: String?,
        text: String?, status: String?, type: String?, error: String?, style: String?,
        flag: String?, extra: String?, position: String?
    ) {
        // status is stored under the key result, so result_s carries it, while error gets its own
        // error_s key.
        send(
            EVENT, arrayOf("name", "from_source", "action", "container", "target", "text", "result", "type", "error", "style", "flag", "extra", "position"),
            name, fromSource, action, container, target, text, status, type, error, style, flag, extra, position
        )
    }
}
