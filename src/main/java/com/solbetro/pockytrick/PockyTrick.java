/*
 * Loads a native library when the class initializes and exposes its routines, which return keys,
 * encoded byte arrays and ints, plus Java helpers that turn those results into strings or use them
 * as AES keys with PockyTool. Wrappers such as CES and CMVOH decode the native bytes with the
 * platform default charset. buildToken joins two parts with a semicolon and Base64-encodes them:
 * the first is a PockyTool token over the response, key and request mixed with random filler, the
 * second comes straight from native code. The pack/unpack and compress/decompress pairs each reuse
 * one native key so they can round trip.
 */
package com.solbetro.pockytrick;

import android.content.Context;

public class PockyTrick {
    static {
        // Runs once, on first use of the class; if the library is missing, UnsatisfiedLinkError
        // stops class initialization and no method here can be used.
        System.loadLibrary("native-lib");
    }

    /**
     * Shared across the process; getContext returns null until setContext has run.
     */
    private static Context context;

    public static native void FICC(Context ctx);

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static native byte[] CK();

    public static native int SIGCOMPR(Context ctx);

    public static native String getRequestEncryptionKey();

    public static native String getResponceEncryptionKey();

    public static native byte[] ES(String buildDate);

    public static native byte[] FTUH(String buildDate);

    public static native byte[] SMPC(String buildDate);

    public static native byte[] SMPM(String buildDate);

    public static native byte[] MLOH(String response);

    public static native byte[] VSK();

    public static native byte[] CEWRVK();

    public static native byte[] MVOH(String response);

    public static native byte[] CJSEH(String code);

    public static native byte[] GVFP1();

    public static native byte[] GKFSCE();

    public static native byte[] CP2(String responce, String request, String key);

    public static native int CKS(byte[] i_key, byte[] i_source);

    public static native int CKSWD(byte[] i_key);

    public static String CES(String buildDate) {
        byte[] bytes = ES(buildDate);

        return new String(bytes);
    }

    public static String CFTUH(String buildDate) {
        byte[] bytes = FTUH(buildDate);

        return new String(bytes);
    }

    public static String CSMPC(String buildDate) {
        byte[] bytes = SMPC(buildDate);

        return new String(bytes);
    }

    public static String CSMPM(String buildDate) {
        byte[] bytes = SMPM(buildDate);

        return new String(bytes);
    }

    public static String CMLOH(String response) {
        byte[] bytes = MLOH(response);

        return new String(bytes);
    }

    public static String CMVOH(String response) {
        return new String(MVOH(response));
    }

    public static String buildToken(String responce, String request, String key) {
        // String concatenation binds first, so the two parts form one "part1;part2" string before
        // the string overload Base64-encodes it.
        String token = PockyKit.toBase64String(compressPart1(responce, request, key) + ";" + compressPart2(responce, request, key));

        return token;
    }

    public static String compressJsEngine(String text) {
        return PockyTool.en(getValueForJsEngine(), text);
    }

    private static String compressPart1(String responce, String request, String key) {
        // The token values are interleaved with random filler before encryption.
        byte[] ivRandom = PockyTool.b();
        String iv = PockyKit.toBase64String(ivRandom);
        String random = PockyKit.toBase64String(PockyTool.b());
        String ivL = PockyKit.toBase64String(PockyTool.b());
        String random2 = PockyKit.toBase64String(PockyTool.b());
        // Fields sit at fixed positions: filler at 0, 2, 4 and 6, then response, key and request
        // at 1, 3 and 5; a semicolon inside any value would shift them.
        String cacheString = iv + ";" + responce + ";" + random + ";" + key + ";" + ivL + ";" + request + ";" + random2;

        // GVFP1's bytes become the AES key, so they must be 16, 24 or 32 bytes long for
        // Cipher.init.
        return PockyTool.en(GVFP1(), cacheString);
    }

    private static String compressPart2(String responce, String request, String key) {
        return new String(CP2(responce, request, key));
    }

    public static String decompressJsEngine(String text) {
        return PockyTool.de(getValueForJsEngine(), text);
    }

    public static native byte[] getValueForJsEngine();

    public static String packSiteId(String text) {
        // Each call draws a new IV, so packing one id twice gives two different strings, and
        // unpackSiteId reverses either.
        return PockyTool.en(GKFSCE(), text);
    }


    public static String unpackSiteId(String text) {
        return PockyTool.de(GKFSCE(), text);
    }

    public static String performClientAction(String clientActionParams) {
        String decryptedParams = PockyTool.de(VSK(), clientActionParams);
        String[] params = decryptedParams.split(";");
        // Needs at least three fields after decryption, otherwise indexing throws
        // ArrayIndexOutOfBoundsException; the first three are reordered and any others dropped, so
        // "a;b;c;d" becomes "c;b;a".
        String request = String.format("%s;%s;%s", params[2], params[1], params[0]);

        // The result is encrypted under the CEWRVK key, not the VSK key used to read the input.
        return PockyTool.en(CEWRVK(), request);
    }
}
