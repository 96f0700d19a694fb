/*
 * Writes one mesh of the object to a text scene description. The owner first gives it a header
 * line, the face and vertex buffers and the indentation with putBox, and sets the public color,
 * brdfId, textureId and isMeshLight fields. Then placeSubObj writes these as one nested block:
 * optional include, header, BRDF and texture references, vertices, the color and faces, and a
 * closing line. The static nModels count, like DataUtils.nComponent, is shared by all instances,
 * and every new instance sets it back to zero.
 */
package wannabe.j3d;

import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.vecmath.Color3f;

import wannabe.newgui.DataUtils;

/**
 * Exportador del Objeto3D
 */
public class GRFCreator {
	/**
	 * Static, so each constructor call resets the count for all instances, and each four-argument
	 * putBox call adds one.
	 */
	public static int nModels = 0;
	public boolean doInclude = false;
	public boolean isMeshLight = false;
	public int putBoxWith = 0;

	public String space = "";
	private String shapeInfo;
	private String shapeUses;
	private String grfincluded;
	private StringBuffer faceBuf = null;
	private StringBuffer vertBuf = null;
	private boolean debug = false;
	public Color3f color = new Color3f();
	public String brdfInfo = "";
	public String brdfFile = "";
	public String brdfId = "";
	public StringBuffer brdfData = new StringBuffer(512);
	public String textureId = "";

	public GRFCreator() {
		nModels = 0;
		DataUtils.nComponent = 0;

		doInclude = false;
		space = "";

		brdfData = new StringBuffer(512);
	}

	/**
	 * Keeps references to the caller's buffers rather than copies, so later changes to them appear
	 * in the output.
	 */
	public void putBox(String name, StringBuffer faces, StringBuffer verts,
			String tabs) {
		shapeInfo = name;
		faceBuf = faces;
		vertBuf = verts;
		space = tabs;
		nModels++;
		DataUtils.nComponent++;
	}

	public void putBox(String name) {
		shapeUses = name;
	}

	/**
	 * Keeps the header text from its first colon onward and puts the new name in front of it, so
	 * "// box: 12 faces" renamed to "cube" becomes "// cube: 12 faces".
	 */
	public void changeName(String nname) {
		if (shapeInfo == null)
			if (debug)
				System.out.println(nname + " con shapeinfo null");
			else;
		else {
			int i = shapeInfo.indexOf(":");
			int j = shapeInfo.length();
			String resto = shapeInfo.substring(i, j);
			shapeInfo = "// " + nname + resto;
		}
	}

	/**
	 * The four-argument putBox must have been called first, because both buffers are read here.
	 */
	public void placeSubObj(OutputStreamWriter ostm) throws IOException {
		if(vertBuf.length()==0 || faceBuf.length()==0)return;//si no tiene vertices o caras no exporta
		if (debug)
			System.out.println("GrfCreator2 use " + shapeUses + " texture "
					+ textureId);
		if (doInclude) {
			ostm.write("include \"" + grfincluded + "\"\n");
		}

		if (shapeInfo != null) {
			ostm.write("\n" + space + shapeInfo);
		}
		if (isMeshLight)
			ostm.write(space + "mesh light begin\n");
		else
			ostm.write(space + "begin mesh\n");

		if (brdfId != "")
			ostm.write(space + "   brdf " + brdfId + "\n");
		if (textureId != "")
			ostm.write(space + "   texture " + textureId + "\n");

		ostm.write(space + "   begin vertexs\n");
		ostm.write(vertBuf.toString());
		ostm.write(space + "   end vertexs\n");

		ostm.write(space + "   begin faces\n");
		// The color prints in Color3f form, such as "rgb(0.8, 0.2, 0.2)".
		if (color != null)
			ostm.write(space + "      rgb" + color + "\n");
		ostm.write(faceBuf.toString());
		ostm.write(space + "   end faces\n");

		if (isMeshLight)
			ostm.write(space + "end\n");
		else
			ostm.write(space + "end mesh\n");

		if (debug)
			System.out.println(this);
	}

	@Override
	public String toString() {
		String txt;
		txt = "wannabe.j3d.GrfCreator \\ \n\n";
		txt += "nModels " + nModels + "\n";
		txt += "shapeInfo " + shapeInfo + "\n";
		txt += "shapeUses " + shapeUses + "\n";
		txt += "grfincluded " + grfincluded + "\n";
		txt += "brdfInfo " + brdfInfo + "\n";
		txt += "brdfFile " + brdfFile + "\n";
		txt += "brdfId " + brdfId + "\n";
		txt += "textureId " + textureId + "\n";
		txt += "is MeshLight " + isMeshLight;
		return txt;
	}

}
