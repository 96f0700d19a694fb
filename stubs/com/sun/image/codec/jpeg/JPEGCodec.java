/*
 * Stand-in for the JPEG codec that the JDK no longer ships (com.sun.image.codec.jpeg).
 * Only what ESUtils calls; the decoding is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JPEGCodec
{
    public static JPEGImageDecoder createJPEGDecoder(final InputStream in)
    {
        return new JPEGImageDecoder() {
            public BufferedImage decodeAsBufferedImage() throws IOException
            {
                // Accepts any ImageIO format besides JPEG.
                BufferedImage bi = ImageIO.read(in);
                if(bi == null) throw new IOException("not a JPEG image");
                return bi;
            }
        };
    }
}
