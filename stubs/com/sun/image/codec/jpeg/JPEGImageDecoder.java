/*
 * Stand-in for the JPEG decoder interface that the JDK no longer ships (com.sun.image.codec.jpeg).
 * Only what ESUtils calls; JPEGCodec hands the work on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder
{
    /**
     * Real interface declares more methods.
     */
    BufferedImage decodeAsBufferedImage() throws IOException;
}
