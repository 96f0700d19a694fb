/*
 * Holds the editing state of one scene object, namely its name, appearance, bounds, BRDF choice
 * and texture, and copies what the output needs into its own GRFCreator. Geometry reaches that
 * writer through setGeometryData and the diffuse color through setAppearanceData, and export then
 * asks the writer to write the mesh. BRDF and texture details come from the global editor and
 * texture collection reached through Amazing.
 */
package wannabe.j3d;

import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.Bounds;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;

import wannabe.Amazing;

/**
 * Objeto 3D
 */

public class UserData {
  public Appearance aspect;
  private int model = -1;
  private int texture = -1;
  private Bounds bounds;
  private String name;
  private GRFCreator writer;
  private String brdfInfo;
  private String textureInfo = "";

  public UserData(String nombre) {
    name = nombre;
    writer = new GRFCreator();
  }

  public String getName() {
    return name;
  }

  public int getModel() {
    return model;
  }

  /**
   * Nombre del brdf usado
   * @return String
   */
  public String getDef() {
    return brdfInfo;
  }

  /**
   * Parámetros del modelo brdf
   * @return float[]
   */
  public float[] getParams() {
    return Amazing.editor.frManager.getBrdfInfoUsed().getParams();
  }

  /**
   * Index -1 clears the BRDF id and name. Otherwise both are read from the editor's BRDF manager,
   * and if that throws they keep their previous values even though model has already changed.
   */
  public void setModelParams(int index) {
    model = index;
    if (index == -1) {
      writer.brdfId = brdfInfo = "";
      return;
    }
    try {
      writer.brdfId = Amazing.editor.frManager.getBrdfInfoUsed().getShort();
      brdfInfo = Amazing.editor.frManager.getBrdfUsed().getName();
    } catch (Exception ex) { //valor sin cambios
    }
  }

  public void setName(String text) {
    name = text;
    writer.changeName(name);
  }

  public void setBounds(Bounds b) {
    bounds = b;
  }

  public Bounds getBounds() {
    return bounds;
  }

  /**
   * When the name is not found, texture becomes -1 but textureInfo and the writer's texture id
   * keep their old values.
   */
  public void useTexture(String text) {
    texture = Amazing.texCollection.getIndex(text);
    if (texture != -1) {
      Amazing.texCollection.activate(texture);
      writer.textureId = Amazing.texCollection.ensurePortable(text);
      textureInfo = Amazing.texCollection.export(texture);
    }
  }

  /**
   * setAppearanceData must have been called first, since aspect is used here.
   */
  public void useTexture(int texIndex, String texPortable, String texGrf,
                         Texture tex) {
    texture = texIndex;
    textureInfo = texGrf;
    writer.textureId = texPortable;
    aspect.setTexture(tex);
  }

  public boolean hasTexture() {
    if (textureInfo != "") {
      return true;
    }
    return false;
  }

  public String getTextureGrf() {
    return textureInfo;
  }

  public int getTexture() {
    return texture;
  }

  public void setTexture(int index) {
    texture = index;
    textureInfo = Amazing.texCollection.export(texture);
    writer.textureId = Amazing.texCollection.getName(texture);
  }

  public void export(OutputStreamWriter ostm) throws IOException {
    //UserData writes itself and its geometryData
    writer.placeSubObj(ostm);
  }

  public void setGeometryData(String name, StringBuffer topologia,
                              StringBuffer geom, String tabs) {
    writer.putBox(name, topologia, geom, tabs);
  }

  /**
   * Copies the material's diffuse color into the writer's color. Without a material the writer
   * keeps its previous color, which starts as all zeros.
   */
  public void setAppearanceData(Appearance ap) {
    aspect = ap;
    Material mat = ap.getMaterial();
    if (mat != null) {
      mat.getDiffuseColor(writer.color);
    }
  }

  public boolean isMeshLight() {
    return writer.isMeshLight;
  }

  public void setMeshLight(boolean ml) {
    writer.isMeshLight = ml;
  }

}
