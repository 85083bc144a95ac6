/*
 * Converts a StrokeItem to an EncodedStroke and back. encodeStroke fills a BitBuffer through the
 * StrokeFieldCopier writers in a fixed order and ends with a length and a zero value. decodeStroke
 * checks a version and a length, then hands each field to StrokeParser until the data ends or a
 * code is nonzero. Both share one static StrokeContext that is created per call and released at
 * its end, so calls must not overlap.
 */
package emo.commonkit.stroke;

import emo.commonkit.stroke.codec.BitBuffer;
import emo.commonkit.stroke.codec.BitCodec;

public class StrokeCodec {
    private static StrokeContext currentBuilder;

    public static EncodedStroke encode(StrokeItem stroke) {
        return encodeStroke(stroke, false);
    }

    public static EncodedStroke encodeStroke(StrokeItem stroke, boolean compress) {
        // A null, empty or already failed stroke yields an empty EncodedStroke.
        if(stroke != null && !stroke.isEmpty() && stroke.errorCode == 0) {
            currentBuilder = new StrokeContext();
            currentBuilder.encoder = new BitBuffer();
            BitBuffer out = currentBuilder.encoder;
            StrokeFieldCopier.prepare(currentBuilder, stroke);
            StrokeFieldCopier.writeStyles(currentBuilder, stroke);
            StrokeFieldCopier.writeSegments(currentBuilder, stroke);
            StrokeFieldCopier.writeTransforms(currentBuilder, stroke);
            StrokeFieldCopier.writeMetrics(currentBuilder, stroke);
            StrokeFieldCopier.writeLabels(currentBuilder, stroke);
            StrokeFieldCopier.writeBounds(currentBuilder, stroke);
            StrokeFieldCopier.writeShapes(currentBuilder, stroke);
            StrokeFieldCopier.writeTrailer(currentBuilder, stroke);
            // decodeStroke expects a version of 0 first and then a length equal to what is left in
            // the buffer after that length.
            BitCodec.writeValue(out, out.length(), true);
            BitCodec.writeValue(out, 0L, true);
            // The data is taken out before the buffer is released.
            EncodedStroke encoded = new EncodedStroke(out.getData());
            currentBuilder.encoder.release();
            currentBuilder.encoder = null;
            currentBuilder.release();
            currentBuilder = null;
            // The compress flag used here must match the compressed flag later given to
            // decodeStroke.
            return compress ? encoded.compress() : encoded;
        } else {
            return new EncodedStroke();
        }
    }

    public static StrokeItem decodeStroke(EncodedStroke encoded, boolean compressed) {
        StrokeItem stroke = new StrokeItem();
        currentBuilder = new StrokeContext();
        currentBuilder.encoder = new BitBuffer(compressed ? EncodedStroke.decompress(encoded) : encoded);
        int state;
        // Empty input fails with errorCode 2 without reading anything.
        if((int) currentBuilder.encoder.length() == 0) {
            stroke.errorCode = 2;
            state = 1;
        } else {
            state = 0;
        }

        // States: 0 reads the version, 2 checks the payload length, 3 parses the content, 1 ends.
        while(state != 1) {
            switch(state) {
                case 0:
                    // A version other than 0 gives errorCode 1 and marks the version as unknown.
                    if((short) (int) BitCodec.readValue(currentBuilder.encoder) != 0) {
                        stroke.errorCode = 1;
                        stroke.unknownVersion = true;
                        break;
                    }

                    state = 2;
                    continue;
                case 2:
                    long fieldLength = BitCodec.readValue(currentBuilder.encoder);
                    // With a buffer length of 40 and the position at 3 after reading the length,
                    // the value read must be 37, or errorCode becomes 2.
                    if(fieldLength != currentBuilder.encoder.length() - currentBuilder.encoder.position()) {
                        stroke.errorCode = 2;
                        break;
                    }

                    stroke.unknownVersion = false;
                    state = 3;
                    continue;
                case 3:
                    // Parsing stops at the end of the data or at the first nonzero code from
                    // readNext, which stays in errorCode.
                    if(currentBuilder.encoder.isAtEnd()) {
                        break;
                    }

                    stroke.errorCode = StrokeParser.readNext(currentBuilder, stroke);
                    if(stroke.errorCode != 0) {
                        break;
                    }
                    continue;
                default:
                    continue;
            }
            state = 1;
        }

        currentBuilder.encoder.release();
        currentBuilder.encoder = null;
        byte resultCode = stroke.errorCode;
        currentBuilder.release();
        currentBuilder = null;
        // A stroke is returned in every case, so callers check errorCode, where 0 means success.
        return stroke;
    }

}
