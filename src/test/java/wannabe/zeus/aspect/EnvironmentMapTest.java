package wannabe.zeus.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.Test;

import wannabe.realistic.pdf.Sample;

public class EnvironmentMapTest
{
    /** A 16x8 map, white on its left half and black on its right half, read through the
     * constructor's path (relative to wannabe/zeus/em in the working directory). */
    @Test public void integralIsOneAndSamplesComeFromTheBrightHalf() throws Exception
    {
        Path dir = Files.createTempDirectory("em");
        File f = dir.resolve("half.jpg").toFile();
        try {
            BufferedImage img = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            // Columns 0 to 7 of 16 are white, so 64 of the 128 pixels are bright.
            g.fillRect(0, 0, 8, 8);
            g.dispose();
            ImageIO.write(img, "jpg", f);
            // The constructor resolves its argument under wannabe/zeus/em, so the temp file is
            // reached by a path relative to that folder.
            String rel = Paths.get("wannabe/zeus/em").toAbsolutePath().relativize(f.toPath()).toString();

            EnvironmentMap em = new EnvironmentMap(rel);
            assertEquals(1.0f, em.getIntegral(), 0.05f);

            Sample[] y = new Sample[200];
            // The array holds only nulls, so getNSamples must create each Sample itself.
            em.getNSamples(null, y.length, y);
            // every sample is a bright pixel, whose share is 1/64, so its weight is about 64
            int bright = 0;
            for(Sample s : y) {
                // The slack of 6 allows for JPEG blurring at the edge between the halves.
                assertEquals(64.0f, s.getWeight(), 6.0f);
                // the lookup of a sampled direction finds the pixel it came from
                if(Math.abs(em.getValueOf(s.getDirection()) - 1/64f) < 0.003f) bright++;
            }
            // At least 80 percent of the 200 samples must map back to a bright pixel.
            assertTrue(bright > 160);
        } finally {
            f.delete();
            Files.delete(dir);
        }
    }
}
