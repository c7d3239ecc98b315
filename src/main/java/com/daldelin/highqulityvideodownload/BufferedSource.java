/*
 * Declares a buffered byte source that is both an okio Source and an NIO ReadableByteChannel. It
 * offers reads of fixed-width integers (the Le variants in little-endian order), byte strings,
 * byte arrays, UTF-8 text and decimal longs, plus searches by byte or byte string and a view as an
 * InputStream.
 */
package com.daldelin.highqulityvideodownload;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {
    @Deprecated
    Buffer legacyBuffer();

    Buffer buffer();

    long readDecimalLong() throws EOFException;

    InputStream inputStream();

    long indexOf(ByteString byteString);

    long indexOfElement(ByteString targetBytes);

    ByteString readByteString(long byteCount) throws EOFException;

    short readShortLe() throws EOFException;

    boolean exhausted();

    void skipBytes(long byteCount);

    long indexOf(byte b);

    int select(Options options);

    long readLongLe() throws EOFException;

    /**
     * Unlike request, which answers with a boolean, this declares EOFException for when byteCount
     * bytes cannot be made available.
     */
    void require(long byteCount) throws EOFException;

    String readUtf8();

    byte[] readByteArray();

    boolean request(long byteCount);

    int readIntLe() throws EOFException;

    byte[] readByteArray(long byteCount) throws EOFException;

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;
}
