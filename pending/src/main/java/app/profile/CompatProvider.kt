/*
 * Bundles several unrelated callback roles in one class, with variant choosing the behaviour in
 * the methods that check it. As a media codec adapter factory it creates a codec by name,
 * configures and starts it, and wraps it in a synchronous adapter, releasing the codec if a later
 * step throws an IOException or RuntimeException. As a profile installer callback it logs
 * diagnostics and result codes unless variant is 3. It also maps font weights to sans-serif family
 * names, builds socket adapters from a socket's OpenSSLSocketImpl ancestor and acts as an empty
 * chunk iterator, while the companion holds helpers for protocol lists, view model providers and
 * typefaces.
 */
package app.profile

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration as q_2
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory as r_2
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter as s_2
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as v_2
import android.graphics.Typeface
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.Surface
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.util.CommonHelpers
import androidx.compose.ui.text.font.FontWeight as k_2
import androidx.compose.ui.text.font.GenericFontFamily as m_2
import androidx.compose.ui.text.font.PlatformTypefaces as o_2
import c8.x1_2
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter.Factory as l_2
import okhttp3.internal.platform.android.SocketAdapter
import java.io.EOFException
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLSocket
import p.j0_2
import p.r0_2
import okhttp3.Protocol as f0_2

/** Shared implementation of several callbacks; [variant] selects the behaviour. */
class CompatProvider(
    @JvmField val variant: Int,
    flag: Boolean
) : r_2, androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback, o_2, l_2, androidx.media3.exoplayer.source.chunk.MediaChunkIterator {

    /**
     * Creates the codec before configure and start, so the catch blocks can release it when either
     * call throws; the exception is then rethrown unchanged.
     */
    @Throws(IOException::class)
    override fun createAdapter(request: q_2): s_2 {
        // Stays null if createCodec itself throws, and the catch blocks then have nothing to
        // release.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(request)
            Trace.beginSection("configureCodec")
            val surface = request.surface as Surface?
            // 8 configures the codec with a detached surface when no surface is given.
            val flags = if (surface == null && (request.codecInfo as v_2).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) 8 else 0
            codec.configure(request.mediaFormat as MediaFormat?, surface, request.crypto as MediaCrypto?, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The adapter receives the started codec and the request's loudness controller, which
            // may be null.
            return androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter(codec, request.loudnessCodecController as androidx.media3.exoplayer.mediacodec.LoudnessCodecController?)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e2: RuntimeException) {
            codec?.release()
            throw e2
        }
    }

    /**
     * There is never a current chunk, because next() returns false from the start.
     */
    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    /**
     * Always throws, like getChunkStartTimeUs().
     */
    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    /**
     * Variant 3 ignores every diagnostic; any other variant logs the same debug message whatever
     * code and data are.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        when (variant) {
            3 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    override fun onResultReceived(resultCode: Int, data: Any?) {
        when (variant) {
            3 -> {}
            else -> {
                // Codes with no name here, such as 0 or 9, yield an empty string, which is still
                // logged below.
                val str = when (resultCode) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Codes 6, 7 and 8 are logged as errors with data as the attached Throwable, so
                // for these codes data must be a Throwable or null; for other codes data is
                // ignored. Example: code 7 with an IOException logs RESULT_IO_EXCEPTION with its
                // stack trace.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", str)
                } else {
                    Log.e("ProfileInstaller", str, data as Throwable?)
                }
            }
        }
    }

    /**
     * Only the concrete class name's prefix is tested, so any socket class in that package
     * matches; create() then searches that class's ancestry.
     */
    override fun matchesSocket(socket: SSLSocket): Boolean {
        return socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    override fun reset() {
    }

    private fun onResult(resultCode: Int, data: Any?) {
    }

    /**
     * Variant 21 asks for plain sans-serif with the given weight and italic flag; other variants
     * pick a named sans-serif family from the weight bucket.
     */
    override fun n(family: m_2, weight: k_2, style: Int): Typeface {
        when (variant) {
            21 -> return createTypefaceFromFamily("sans-serif", weight, style)
            else -> {
                // Integer division groups weights by hundreds: 300 gives 3 and sans-serif-light,
                // 550 gives 5 and sans-serif-medium, while 600 and 700 give 6 and 7, which no case
                // names, so they get sans-serif.
                val bucket = weight.weight / 100
                val nameFor = when {
                    bucket >= 0 && bucket < 2 -> "sans-serif-thin"
                    bucket >= 2 && bucket < 4 -> "sans-serif-light"
                    bucket == 4 -> "sans-serif"
                    bucket == 5 -> "sans-serif-medium"
                    bucket >= 8 && bucket < 11 -> "sans-serif-black"
                    else -> "sans-serif"
                }
                var typefaceCreate: Typeface? = null
                if (nameFor.length != 0) {
                    var typefaceCreateTypefaceFromStyle: Typeface? = createTypefaceFromStyle(nameFor, weight, style)
                    // A named family that resolves to the same typeface as the default for this
                    // style, or as the lookup with no family name, is treated as unavailable and
                    // cleared.
                    if (typefaceCreateTypefaceFromStyle == Typeface.create(Typeface.DEFAULT, CommonHelpers.compareVersion(weight, style)) ||
                        typefaceCreateTypefaceFromStyle == createTypefaceFromStyle(null, weight, style)
                    ) {
                        typefaceCreateTypefaceFromStyle = null
                    }
                    typefaceCreate = typefaceCreateTypefaceFromStyle
                }
                // A cleared name falls back to plain sans-serif with the same weight and style.
                return typefaceCreate ?: createTypefaceFromStyle("sans-serif", weight, style)
            }
        }
    }

    /**
     * Climbs from the socket's class through its superclasses until one has the simple name
     * OpenSSLSocketImpl; reaching the top without one ends in an AssertionError naming the
     * starting class. Example: a class whose direct parent is OpenSSLSocketImpl takes one step,
     * and the adapter is built on that parent.
     */
    @Throws(NoSuchMethodException::class)
    override fun create(socket: SSLSocket): SocketAdapter {
        var superclass: Class<*> = socket.javaClass
        val cls = superclass
        while (superclass.simpleName != "OpenSSLSocketImpl") {
            superclass = superclass.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $cls")
        }
        return AndroidSocketAdapter(superclass as Class<in SSLSocket>)
    }

    constructor(adapter: androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter) : this(24, false) {
        CopyOnWriteArrayList<Any>()
    }

    constructor(variant: Int) : this(variant, false) {
        when (variant) {
            26 -> {
                ArrayList<Any>()
                HashMap<Any, Any>()
            }
            else -> {
                x1_2(16)
                r0_2.a
                j0_2<Any, Any>()
            }
        }
    }

    /**
     * No chunk is ever available, so the time getters above can only throw.
     */
    override fun next(): Boolean {
        return false
    }

    companion object {
        /**
         * Returns a new list and leaves the input untouched; an empty input, or one holding only
         * HTTP_1_0, gives an empty list.
         */
        @JvmStatic
        fun setup(protocols: List<f0_2>): ArrayList<String> {
            // Drops HTTP_1_0 and keeps the rest in their original order, then maps each to its
            // name.
            val arrayList = ArrayList<f0_2>()
            for (protocol in protocols) {
                if (protocol != f0_2.HTTP_1_0) {
                    arrayList.add(protocol)
                }
            }
            val arrayList2 = ArrayList<String>(arrayList.size)
            for (protocol in arrayList) {
                arrayList2.add(protocol.toString())
            }
            return arrayList2
        }

        /** Encodes the protocol names, each prefixed with its length. */
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<f0_2>): ByteArray {
            // The length byte counts characters, which equals the UTF-8 byte count for ASCII
            // names. Example: HTTP_1_1 then HTTP_2 give 8, http/1.1, 2, h2, twelve bytes in all.
            val buffer = okio.Buffer()
            for (str in setup(protocols)) {
                buffer.writeByte(str.length)
                buffer.writeUtf8(str)
            }
            return buffer.readByteArray(buffer.size)
        }

        /** Bit 2 of [mask] replaces [factory] with the owner's default factory. */
        @JvmStatic
        fun createViewModelProvider(
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory?,
            mask: Int
        ): ViewModelProvider {
            var resolvedFactory = factory
            // Tests the value 2 in mask. When set, the factory argument is ignored in favour of
            // the owner's default, or DefaultViewModelProviderFactory if the owner has none.
            if ((mask and 2) != 0) {
                resolvedFactory = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelProviderFactory
                } else {
                    androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory
                }
            }
            // Extras come from the owner whenever it supplies defaults, whatever mask holds.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
            // factory must be non-null unless mask has 2 set; otherwise the non-null assertion
            // throws.
            return ViewModelProvider(owner.viewModelStore, resolvedFactory!!, extras)
        }

        /**
         * Applies the numeric weight to the family at regular style, with italic only when style
         * is 1; a null family starts from DEFAULT. Example: family serif, weight 700, style 1
         * gives an italic at weight 700.
         */
        @JvmStatic
        fun createTypefaceFromFamily(familyName: String?, weight: k_2, style: Int): Typeface {
            // Regular style, weight Normal and no family name return the shared DEFAULT instance
            // without creating a new typeface.
            if (style == 0 && weight == k_2.Normal && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                weight.weight,
                style == 1
            )
        }

        @JvmStatic
        fun createTypefaceFromStyle(familyName: String?, weight: k_2, style: Int): Typeface {
            if (style == 0 && weight == k_2.Normal && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            // Unlike createTypefaceFromFamily, this passes one style value, taken from
            // CommonHelpers.compareVersion for weight and style, instead of a numeric weight.
            val iCompareVersion = CommonHelpers.compareVersion(weight, style)
            // A null or empty family uses the platform default for that style; any other name is
            // created with it.
            return if (familyName == null || familyName.length == 0) Typeface.defaultFromStyle(iCompareVersion) else Typeface.create(familyName, iCompareVersion)
        }

        /**
         * The codec is created by the exact name in codecInfo; an IOException here reaches
         * createAdapter before any codec exists there.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(request: q_2): MediaCodec {
            val name = (request.codecInfo as v_2).name
            Trace.beginSection("createCodec:$name")
            val mediaCodec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return mediaCodec
        }
    }
}
