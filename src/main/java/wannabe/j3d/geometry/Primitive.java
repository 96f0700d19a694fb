package wannabe.j3d.geometry;

import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;

import wannabe.j3d.SceneTransform;
import wannabe.j3d.UserData;

/**
 * Primitiva de la escena: un Group que guarda, además de sus partes, la
 * geometría en texto GRF (vértices en vertBuf, caras en faceBuf) y su info.
 * <p> flags: 1 normales, 2 coordenadas de textura, 4 normales hacia dentro,
 * 8 no cachear la geometría </p>
 */
public abstract class Primitive extends Group {

  int flags;
  int numVerts = 0;
  int numTris = 0;
  /**
   * Vertices of the last part listed.
   */
  int nvert;

  /**
   * Point3f -> Integer, the index of each distinct vertex already written.
   */
  Hashtable hash = new Hashtable();
  StringBuffer faceBuf = new StringBuffer();
  StringBuffer vertBuf = new StringBuffer();
  Bounds bounds;
  BoundingBox bBox;
  /**
   * Comment block of the GRF mesh: it holds ':' and ends with "\n".
   */
  String info;

  /**
   * Geometrías ya calculadas, por tipo y parámetros.
   */
  static Hashtable geomCache = new Hashtable();

  public abstract Shape3D getShape(int partid);

  public abstract void setAppearance(Appearance ap);

  /**
   * Apariencia por defecto: material iluminado.
   */
  public void setAppearance() {
    Appearance ap = new Appearance();
    ap.setMaterial(new Material());
    setAppearance(ap);
  }

  /**
   * Two calls share an entry only when every argument, flags included, matches. For example, (3,
   * 0.15f, 0.3f, 0f, 20, 1, 3) gives "3 0.15 0.3 0.0 20 1 3".
   */
  static String cacheKey(int kind, float a, float b, float c, int xdiv,
                         int ydiv, int flags) {
    return kind + " " + a + " " + b + " " + c + " " + xdiv + " " + ydiv
            + " " + flags;
  }

  /**
   * Returns null when nothing was cached with these same arguments.
   */
  protected static GeomBuffer getCachedGeometry(int kind, float a, float b,
          float c, int xdiv, int ydiv, int flags) {
    return (GeomBuffer) geomCache.get(cacheKey(kind, a, b, c, xdiv, ydiv,
            flags));
  }

  protected static void cacheGeometry(int kind, float a, float b, float c,
          int xdiv, int ydiv, int flags, GeomBuffer geom) {
    // A later put under the same key replaces the earlier buffer.
    geomCache.put(cacheKey(kind, a, b, c, xdiv, ydiv, flags), geom);
  }

  /**
   * Cuelga el cuerpo de su transformación y le da su UserData con la
   * geometría en texto GRF (info, faceBuf, vertBuf).
   */
  void addChilds(SceneTransform objTrans, Shape3D body, String name) {
    // The body hangs under objTrans, and its UserData carries the name and the GRF text built in
    // info, faceBuf and vertBuf.
    objTrans.addChild(body);
    UserData ud = new UserData(name);
    ud.setGeometryData(info, faceBuf, vertBuf, "");
    body.setUserData(ud);
  }

}
