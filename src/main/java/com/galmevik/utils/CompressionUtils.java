package com.galmevik.utils;

import org.iq80.snappy.Snappy;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Payload compression: type 1 is zlib (deflate with the zlib header), type 2 is raw Snappy.
 * Corrupt input raises IllegalStateException.
 */
public class CompressionUtils {

    public static byte[] compressZlib(byte[] data) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 64);
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }

    public static byte[] decompressZlib(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 64);
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalStateException("truncated zlib data");
                }
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            throw new IllegalStateException("corrupt zlib data", e);
        } finally {
            inflater.end();
        }
    }

    public static byte[] compressSnappy(byte[] data) {
        return Snappy.compress(data);
    }

    public static byte[] decompressSnappy(byte[] data) {
        try {
            return Snappy.uncompress(data, 0, data.length);
        } catch (Exception e) {
            throw new IllegalStateException("corrupt snappy data", e);
        }
    }

    /** Compresses by payload compress type: 1 zlib, 2 Snappy, anything else leaves the data as is. */
    public static byte[] compress(byte[] data, int compressType) {
        switch (compressType) {
            case 1:
                return compressZlib(data);
            case 2:
                return compressSnappy(data);
            default:
                return data;
        }
    }

    /** The inverse of {@link #compress(byte[], int)}. */
    public static byte[] decompress(byte[] data, int compressType) {
        switch (compressType) {
            case 1:
                return decompressZlib(data);
            case 2:
                return decompressSnappy(data);
            default:
                return data;
        }
    }
}
