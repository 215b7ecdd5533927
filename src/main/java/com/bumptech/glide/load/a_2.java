/*
 * Finds an image's type or orientation by asking each header parser in list order and returning
 * the first definite answer. Stream inputs are made markable first, so every parser starts reading
 * from the same leading bytes.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ByteArrayPool;

import stream.MarkableInputStream;

public final class a_2 {

  public static ImageHeaderParser.ImageType b(
      List<ImageHeaderParser> parsers,
      ByteBuffer byteBuffer
  ) throws IOException {
    // A null buffer yields UNKNOWN without consulting any parser, and an empty parser list also
    // ends in UNKNOWN.
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // The first non-UNKNOWN answer returns at once, so earlier parsers in the list take
    // precedence.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = parser.a(byteBuffer);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static ImageHeaderParser.ImageType c(
      ByteArrayPool byteArrayPool,
      InputStream is,
      List<ImageHeaderParser> parsers
  ) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Streams without mark support are wrapped in a pool-backed MarkableInputStream so that
    // reset() below can rewind them.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    // Each parser reads from the marked start, so the stream is reset after every attempt.
    is.mark(5242880);

    for (int i = 0, size = parsers.size(); i < size; i++) {
      final ImageHeaderParser parser = parsers.get(i);

      try {
        final ImageHeaderParser.ImageType type = parser.c(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        // This runs in finally, so the stream is rewound even when a parser throws.
        is.reset();
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static int a(
      ByteArrayPool byteArrayPool,
      InputStream is,
      List<ImageHeaderParser> parsers
  ) throws IOException {
    // -1 means no orientation was found, and a null stream gives -1 at once.
    if (is == null) {
      return -1;
    }

    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    is.mark(5242880);

    for (int i = 0, size = parsers.size(); i < size; i++) {
      final ImageHeaderParser parser = parsers.get(i);

      try {
        int orientation = parser.d(is, byteArrayPool);
        // A parser that answers -1 could not tell, so the next parser is tried.
        if (orientation != -1) {
          return orientation;
        }
      } finally {
        is.reset();
      }
    }

    return -1;
  }
}
