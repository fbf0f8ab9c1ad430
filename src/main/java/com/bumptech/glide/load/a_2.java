/*
 * Asks header parsers in list order for an image's orientation or type and returns the first
 * definite answer, rewinding the stream after each parser so all of them read from the same start.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class a_2 {
    /**
     * Yields the first orientation other than -1, or -1 for a null stream, an empty list or no
     * match. With parsers giving -1 then 6, the first reads, the stream is reset, the second reads
     * from the start, and 6 is returned.
     */
    public static int a(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream stream,
            @NonNull ArrayPool arrayPool
    ) throws IOException {
        if (stream == null) {
            return -1;
        }

        // Wrapped with pooled buffers so mark and reset work; only the local reference changes.
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, arrayPool);
        }

        // A parser that reads past this mark limit can make the reset throw IOException.
        stream.mark(5242880);
        int size = parsers.size();

        for (int index = 0; index < size; index++) {
            ImageHeaderParser parser = parsers.get(index);

            int orientation;
            try {
                // Because the reset is in finally, a throwing parser still leaves the stream
                // rewound before the exception propagates.
                orientation = parser.getOrientation(stream, arrayPool);
            } finally {
                // Rewind so the next parser starts at the beginning of the stream.
                stream.reset();
            }

            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType b(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream stream,
            @NonNull ArrayPool arrayPool
    ) throws IOException {
        // Same scheme as a, with UNKNOWN standing for a null stream or no parser match.
        if (stream != null) {
            if (!stream.markSupported()) {
                stream = new RecyclableBufferedInputStream(stream, arrayPool);
            }

            stream.mark(5242880);
            int size = parsers.size();

            for (int index = 0; index < size; index++) {
                ImageHeaderParser parser = parsers.get(index);

                ImageHeaderParser.ImageType type;
                try {
                    type = parser.getType(stream);
                } finally {
                    // Rewind so the next parser starts at the beginning of the stream.
                    stream.reset();
                }

                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }

            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }
}
