/*
 * Encrypts request and response payloads with a key that depends on a long signature. encryptArgs
 * stamps the current time and wraps the ciphertext in JSON, and decryptArgs parses that JSON and
 * calls decrypt. Both directions go through cipher(), so each end must use the same signature
 * value. Encryption errors throw, while decryption falls back to returning its input.
 */
package com.module.tools.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数与返回数据的加解密（客户端与服务端共用，只依赖 JDK 与 Gson，不引用 android 类）。
 * <p>
 * 报文格式：对一个 long 型 signature（请求里是发送时的毫秒数，其它调用方也有用秒数的，两端只需一致），
 * 取 SHA-256(SECRET + signature 的十进制文本) 共 32 字节，前 16 字节为 AES-128 密钥，后 16 字节为 IV；
 * 明文按 UTF-8 编码后用 AES/CBC/PKCS5Padding 加密，密文用标准 Base64（java.util.Base64，带 '=' 补齐，
 * 无换行）写成文本，即 {@link #encrypt(long, String)}，{@link #decrypt(long, String)} 为其逆运算。
 * 请求体（{@link #encryptArgs(String)}）是自带签名的 JSON：{"signature":&lt;毫秒数&gt;,"data":"&lt;Base64 密文&gt;"}，
 * 服务端用 {@link #decryptArgs(String)} 取回原参数。返回体是 {"code":..,"msg":..,"data":"&lt;Base64 密文&gt;","signature":..}，
 * 其 data 由 decrypt(signature, data) 打开。
 */
public class AESEncoder {

    private static final String SECRET = "com.module.tools.network#args";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密请求参数，返回 {"signature":毫秒数,"data":"密文"}
     */
    public static String encryptArgs(String args) {
        long signature = System.currentTimeMillis();
        // A null args is encrypted as the empty string. The signature is written as a bare JSON
        // number, and Base64 output has no quotes or backslashes, so plain concatenation gives
        // valid JSON.
        return "{\"signature\":" + signature + ",\"data\":\"" + encrypt(signature, args == null ? "" : args) + "\"}";
    }

    /**
     * encryptArgs 的逆运算（服务端使用）；不是该格式的文本原样返回
     */
    public static String decryptArgs(String body) {
        if (body == null || body.isEmpty()) return body;
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // A missing signature or data key causes a NullPointerException, and a body that is
            // not a JSON object causes an IllegalStateException. Both are caught below like
            // malformed JSON, so the body comes back unchanged.
            return decrypt(json.get("signature").getAsLong(), json.get("data").getAsString());
        } catch (RuntimeException e) {
            return body;
        }
    }

    public static String encrypt(long signature, String plain) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, signature);
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            // A null plain also ends up here, because the NullPointerException is wrapped like any
            // other failure.
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * 解密；data 为空时原样返回，不能按上述格式打开的文本（例如本就是明文）也原样返回
     */
    public static String decrypt(long signature, String data) {
        if (data == null || data.isEmpty()) return data;
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, signature);
            // trim() removes surrounding whitespace, such as a trailing newline, that the Base64
            // decoder would reject. Invalid Base64, text that is not ciphertext, or a signature
            // whose key breaks the padding all fall into the catch and return data.
            byte[] out = cipher.doFinal(Base64.getDecoder().decode(data.trim()));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return data;
        }
    }

    private static Cipher cipher(int mode, long signature) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((SECRET + signature).getBytes(StandardCharsets.UTF_8));
        // A new Cipher is made per call because Cipher instances hold state and cannot be shared
        // across threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        return cipher;
    }
}
