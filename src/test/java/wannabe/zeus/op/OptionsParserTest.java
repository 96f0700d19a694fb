package wannabe.zeus.op;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An options file read back as values, with the defaults for what it lacks. */
public class OptionsParserTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void valuesAndDefaults() throws Exception
    {
        File f = tmp.newFile("scene.op");
        FileWriter w = new FileWriter(f);
        // One "key value" pair per line. "5x" is there as a value that is not an integer.
        w.write("verbose true\nsamples 500\nscale 0.25\nname phong\ncells 5x\n");
        w.close();
        // the ".op" extension is added by the parser
        OptionsParser op = new OptionsParser(f.getPath().replaceAll("\\.op$", ""));
        assertTrue(op.getOptBool("verbose", false));
        assertEquals(500, op.getOptInt("samples", 1));
        assertEquals(0.25f, op.getOptScalar("scale", 1f), 0f);
        assertEquals("phong", op.getOptString("name", "x"));
        assertFalse(op.getOptBool("name", true));     // present but not "true"
        // A value that does not parse falls back to the default.
        assertEquals(20, op.getOptInt("cells", 20));  // not an integer
        assertEquals(7, op.getOptInt("missing", 7));
        assertEquals(2f, op.getOptScalar("missing", 2f), 0f);
    }
}
