package wannabe.zeus.op;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.Test;

public class OPCreatorTest {

	/** The acceptance path: ticked OPT rows saved by OPCreator and read back by OptionsParser. */
	@Test
	public void savedPanelsAreReadByOptionsParser() throws Exception {
		OPCreator op = new OPCreator();
		op.opt.check1.doClick();
		op.opt.optimizer.setSelectedItem("BSPTree");
		op.opt.check6.doClick();
		JTextField field = (JTextField)op.opt.maxDepthBSP.getComponent(1);
		field.setText("30");
		// Fires the field's action as Enter would, so the 30 is taken before saving.
		field.postActionEvent();
		File f = File.createTempFile("opcreator", ".op");
		f.deleteOnExit();
		op.save(f);
		OptionsParser parser = new OptionsParser(f.getPath());
		assertEquals("BSPTree", parser.getOptString("OPT_Optimizer", ""));
		assertEquals(30, parser.getOptInt("OPT_MaxDepth", 0));
	}

	/** Unticked rows stay out of the file, whatever their value: nothing ticked gives an empty file. */
	@Test
	public void untickedRowsAreLeftOut() throws Exception {
		OPCreator op = new OPCreator();
		op.opt.modoCorte.setData("MenorCoste");
		op.program.drawRays.setData(true);
		File f = File.createTempFile("opcreator", ".op");
		f.deleteOnExit();
		op.save(f);
		// Values were set but no row was ticked, so zero bytes are written.
		assertEquals(0, f.length());
		op.opt.check7.doClick();
		op.save(f);
		// Each saved row is name, tab, value and newline. drawRays stays out because it was never
		// ticked.
		assertEquals("OPT_ModoCorte\tMenorCoste\n", new String(Files.readAllBytes(f.toPath())));
	}

	/** getOptBool takes only the exact text "true". */
	@Test
	public void booleanReaderGivesTrueOrFalse() {
		BooleanReader b = new BooleanReader(" valor ", false);
		// The false default reads back as the text "false".
		assertEquals("false", b.getData());
		b.setData(true);
		assertEquals("true", b.getData());
	}

	@Test
	public void listValuesReaderStartsAtDefaultAndTakesSetData() {
		ListValuesReader l = new ListValuesReader(" valor ", new String[]{"Partitioning", "BoundBox"}, "BoundBox");
		assertEquals("BoundBox", l.getData());
		l.setData("Partitioning");
		assertEquals("Partitioning", l.getData());
	}
}
