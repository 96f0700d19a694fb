/*
 * Rebuilds a Java 3D scene from a binary stream and writes the editor's current scene back out,
 * either as binary or as a commented text summary. getCanvas reads the scale and the navigation
 * flag, then readAll reads the background, ambient light, fog, lights (addLight) and widgets
 * (addWidget, then addPrimitive, then addBRDF), strictly in stream order. writeAll and placeAll
 * walk the menus, the light lists and Grid.widgets to emit the scene. The shared bnds sphere
 * bounds every light, background, fog and behavior, and externFiles collects the external files
 * referenced during a write.
 */
package wannabe.newgui;

import com.sun.j3d.utils.behaviors.keyboard.KeyNavigatorBehavior;
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.geometry.Text2D;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.ExponentialFog;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Text3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.j3d.GRFCreator;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;

/** Reads and writes the scene description of the 3D canvas.
 */
public class DataUtils implements Props 
{


/**
 * Reads an optional extra TransformGroup (brx) and decides where it sits relative to prim; the
 * stream holds a flag, then a mode int, then for mode 1 a second int and a placement flag. For mode
 * 0 and any unknown mode brx is left out, and prim and p are linked as for a false flag.
 */
static void addBRDF(DataInputStream dis, TransformGroup n,
                TransformGroup prim, Node p)
                throws IOException{
  // With the flag false there is no extra group, so prim goes straight under n and p under prim.
  if(!dis.readBoolean())
  {
     n.addChild(prim);
     prim.addChild(p);
     return;
  }
  
  // brx is never given a transform here, so it starts as identity; the transform-write capability
  // allows it to be moved later.
  TransformGroup brx = new TransformGroup();
               brx.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
               brx.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
     int tm = dis.readInt();
     switch(tm){
      case 0:
      default:{
        n.addChild(prim);
        prim.addChild(p);
        break;
      }
     case 1:{
         tm = dis.readInt();
         boolean plc = dis.readBoolean();
         // With plc true the chain is n, brx, prim, p, so brx's transform wraps prim's. With plc
         // false the chain is n, prim, brx, p, so brx acts inside prim's frame.
         if(plc){
           n.addChild(brx);
           brx.addChild(prim);
           prim.addChild(p);
         }
         else{
            n.addChild(prim);
            prim.addChild(brx);
            brx.addChild(p);
         }
         
         
         break;
      }
     }
  }
  
/**
 * Reads the type, the packed color and a 16-float transform. A spot light then reads an
 * attenuation triple, spread angle, concentration and a direction triple; a point light reads only
 * an attenuation triple. The light is wrapped in its own TransformGroup under n.
 */
static void addLight(DataInputStream dis, TransformGroup n)throws IOException{
  Light lt=null;
  int tp = dis.readInt();
  Color3f cl = getColor(dis.readInt());
  TransformGroup tgp = readTransform(dis);
    switch(tp)
    {
    case 0:
         lt = new DirectionalLight();
         break;
    case 1:
         lt =new SpotLight();
         ((SpotLight)lt).setAttenuation(readPoint(dis));
         ((SpotLight)lt).setSpreadAngle(dis.readFloat());
         ((SpotLight)lt).setConcentration(dis.readFloat());
         ((SpotLight)lt).setDirection(readVector(dis));
         break;
      case 2:
         lt = new  PointLight();
         ((PointLight)lt).setAttenuation(readPoint(dis));
         break;
      default:
         break;
    }
    // The capability lets the color be changed after the graph is compiled and live.
    lt.setCapability(Light.ALLOW_COLOR_WRITE);
    lt.setColor(cl);
    lt.setInfluencingBounds(bnds);
    tgp.addChild(lt);
    n.addChild(tgp);
  }
  
/**
 * Stream order: transform, transparency percent, shininess, then diffuse, specular, emissive and
 * ambient colors, a texture path, a texture mode if a path is present, and finally addBRDF's
 * fields. Negative percent or shininess, or a color of 0, leaves the Material default.
 */
static void addPrimitive(DataInputStream dis, 
                TransformGroup n, Node prim, Appearance app) throws IOException{
  TransformGroup tgp =  readTransform(dis);
  // This is the Material that addWidget put on app before building the shape, so the edits below
  // reach the shape already built with app.
  Material mt = app.getMaterial();
  int h = dis.readInt();
  float tlv;
  if(h >=0){
     // The percent becomes a 0 to 1 fraction; for example h=25 gives 0.25 screen-door
     // transparency.
     tlv = h/100.0f;
     app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.SCREEN_DOOR,tlv));
  }
  if((h=dis.readInt()) >=0){
     mt.setShininess(h);
  }
  if((h=dis.readInt())!=0){
     mt.setDiffuseColor(getColor(h));
  }
  if((h=dis.readInt())!=0){
     mt.setSpecularColor(getColor(h));
  }
  if((h=dis.readInt())!=0){
     mt.setEmissiveColor(getColor(h));
  }
  if((h=dis.readInt())!=0){
     mt.setAmbientColor(getColor(h));
  }
  String path = dis.readUTF();
  if(!path.equals("")){    // Has texture?
     BufferedImage bf = getBI(path);
     TextureLoader tl = new TextureLoader(bf);
     Texture tx = tl.getTexture();
     TextureAttributes txa = new TextureAttributes();
                       // The mode is stored 1-based: 1 is MODULATE, 2 BLEND, 3 REPLACE and 4
                       // DECAL. A 0 or a value above 4 throws ArrayIndexOutOfBoundsException.
                       txa.setTextureMode(TEXTURES[dis.readInt() - 1]);
     app.setTexture(tx);
     app.setTextureAttributes(txa);
  }
  // The transform read at the top is passed as addBRDF's prim, so the shape sits under it.
  addBRDF(dis, n, tgp, prim);
}

/**
 * ptr selects the shape: 0 sphere, 1 cube, 2 box, 3 cone, 4 cylinder, 5 3D text, 6 2D text. Each
 * case reads its geometry fields and then the shared appearance fields; any other value reads
 * nothing more.
 */
static void addWidget(DataInputStream dis, int ptr,
                                  TransformGroup n) throws IOException{
   
   FontExtrusion fe;
   Appearance app=new Appearance();
   app.setMaterial(new Material());
   float fb;
   switch(ptr)
   {
   case 0: 
       // Java evaluates arguments left to right, so the radius float is read before the divisions
       // int, which is the order the stream must hold.
       Sphere sp = new Sphere(dis.readFloat(),Sphere.GENERATE_NORMALS | Sphere.GENERATE_TEXTURE_COORDS,
                                          dis.readInt(), app);
       addPrimitive(dis,n,sp,app);
       break;
    case 1: 
       // One float is used for all three Box dimensions, which Box takes as half-lengths, so 0.5
       // gives a cube of side 1.
       fb=dis.readFloat();
       Box bx = new Box(fb,fb,fb,Box.GENERATE_NORMALS | Box.GENERATE_TEXTURE_COORDS,app);
       addPrimitive(dis,n,bx,app);
       break;
    case 2: 
       bx = new Box(dis.readFloat(),dis.readFloat(),
                         dis.readFloat(),Box.GENERATE_NORMALS | Box.GENERATE_TEXTURE_COORDS,app);
       addPrimitive(dis,n,bx,app);
       break;
    case 3: 
       // Reads radius, height, x divisions and y divisions in that order, matching the Cone and
       // Cylinder constructor arguments.
       Cone co = new Cone(dis.readFloat(),dis.readFloat(),
                                             Cylinder.GENERATE_NORMALS | Cylinder.GENERATE_TEXTURE_COORDS,
                                             dis.readInt(),dis.readInt(), app);
       addPrimitive(dis,n,co,app);
       break;
    case 4: 
       Cylinder cl = new Cylinder(dis.readFloat(),dis.readFloat(),
                                             Cylinder.GENERATE_NORMALS | Cylinder.GENERATE_TEXTURE_COORDS,
                                             dis.readInt(),dis.readInt(), app);
       addPrimitive(dis,n,cl,app);
       break;
    
    case 5:            // 3D text
       fe=new FontExtrusion();
       // Font name, style and point size follow each other in the stream.
       Font fnt = new Font(dis.readUTF(),dis.readInt(),dis.readInt());
       Font3D fnt3d = new Font3D(fnt,fe);
       // The text string comes next, then an int passed as the Text3D path.
       Text3D t3d = new Text3D(fnt3d,dis.readUTF(),
             new Point3f(0.0f,0.0f,0.0f),
             Text3D.ALIGN_CENTER,dis.readInt());
       // This int is read only to keep the stream in step with the fields that follow.
       dis.readInt();
       Shape3D shp = new Shape3D();
       shp.setGeometry(t3d);
       shp.setAppearance(app);
       TexCoordGeneration tg;
          // Texture coordinates are generated automatically for the text, so a texture applied
          // later by addPrimitive can be mapped.
          tg=new TexCoordGeneration();
          tg.setEnable(true);
       app.setTexCoordGeneration(tg);
       addPrimitive(dis,n,shp,app);
       break;
    case 6:
        // 2D text reads its own transform first, then string, color, font name, style and size,
        // plus a two-sided flag. It skips addPrimitive, so no material or texture fields are read
        // for it.
        TransformGroup tgp = readTransform(dis);
         String st =  dis.readUTF();
         Color3f clr=getColor(dis.readInt());
        Text2D txp = new Text2D(st,clr,dis.readUTF(),dis.readInt(),dis.readInt());
        // A value of 1 disables culling and flips back-face normals, so the text is visible and
        // lit from behind.
        if(dis.readInt() ==1){
          PolygonAttributes pa=new PolygonAttributes();
          pa.setCullFace(PolygonAttributes.CULL_NONE);
          pa.setBackFaceNormalFlip(true);
          txp.getAppearance().setPolygonAttributes(pa);
        }
        addBRDF(dis, n,tgp, txp);
        break;
    default:
      break;
   
    }
}

static BufferedImage  getBI(String st){
   return ESUtils.getBufferedImage(new File(st));
}

/** Reads an input stream created by the newgui in order to create a canvas with its branch group.
 * @param dis Stream to read from
 * @param size Size of the canvas
 * @return Canvas showing the scene read
 * @throws IOException if it fails
 */
static Canvas3D getCanvas(DataInputStream dis, Dimension size)throws IOException
{
   // The canvas gets its own universe with the nominal viewing transform. The stream is expected
   // to start at the scale float.
   GraphicsConfiguration cg = DevelopmentSimpleUniverse.getPreferredConfiguration();
   Canvas3D cap = new Canvas3D(cg);
      DevelopmentSimpleUniverse ut = new DevelopmentSimpleUniverse(cap);
      ut.getViewingPlatform().setNominalViewingTransform();
   BranchGroup nd = new BranchGroup();
   TransformGroup tg = new TransformGroup();
     tg.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
     Transform3D t3d = new Transform3D();
  float scale = dis.readFloat();
     t3d.setScale(scale);
     tg.setTransform(t3d);
  nd.addChild(tg);
  // A value of 1 attaches keyboard navigation to tg. Both transform capabilities must be set here,
  // before compile makes them fixed.
  if(dis.readInt() ==1){
       tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
       tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
       KeyNavigatorBehavior navigator = new KeyNavigatorBehavior(tg);
       navigator.setSchedulingBounds(bnds);
       tg.addChild(navigator);
  }
  // readAll puts background, ambient light and fog directly in nd, and lights and widgets under
  // tg, so only the latter are scaled and moved by navigation.
  readAll(dis,nd,tg,size);
  // Compiling before addBranchGraph lets Java 3D optimize the graph; every capability needed later
  // is already set.
  nd.compile();
  ut.addBranchGraph(nd);
  return cap;
}

/**
 * Unpacks a 0xRRGGBB int and ignores alpha. For example 0xFF8000 gives (1.0, about 0.502, 0.0).
 */
static Color3f getColor(int cl){
    
   Color cr = new Color(cl);
   float fr,fg,fb;
   fr = (cr.getRed() !=0)? cr.getRed()/255f:0f;
   fg = (cr.getGreen() !=0)? cr.getGreen()/255f:0f;
   fb = (cr.getBlue() !=0)? cr.getBlue()/255f:0f;
   return new Color3f(fr,fg,fb);
}

/**
 * Stream order: background color, background image option with path, ambient color, fog color with
 * density, light count and lights, widget count and widgets. A color of 0 means that element is
 * absent.
 */
static void readAll(DataInputStream dis,BranchGroup nd,TransformGroup tgp,Dimension size)
        throws IOException{
   Background bkg=null;
   AmbientLight am;
   ExponentialFog xf;
   BufferedImage bkwnImage;
   int v=0,num,fog;
   String st,path;
    
    v=dis.readInt();     // Background color
    if(v!=0){
       bkg = new Background(getColor(v));
       bkg.setApplicationBounds(bnds);
       nd.addChild(bkg);
    }
    v=dis.readInt();     // Background option
    // Option 1 uses the image at its own size, 2 scales it to the canvas, 3 tiles it; a file that
    // yields no image skips the background. A color background and an image background can both be
    // added.
    if(v!=0){
       path = dis.readUTF();
       bkwnImage=getBI(path);
          if(bkwnImage != null){
       bkg = null;
       switch(v){
       case 1:             // Full image
          TextureLoader tlx = new TextureLoader(bkwnImage);
          bkg = new Background(tlx.getImage());
          break;
       case 2:             // Scaled image
          tlx = new TextureLoader(bkwnImage);
          bkg = new Background(tlx.getScaledImage(size.width, size.height));
          break;
       case 3:             // Tiled image
          BufferedImage tiledImage =
                 new BufferedImage(size.width, size.height,
                                     BufferedImage.TYPE_INT_RGB);
          int htImg = bkwnImage.getHeight();
          int wtImg = bkwnImage.getWidth();
          Graphics2D g2d = tiledImage.createGraphics();
          // Tiles start at the top left and step by the image's own size, clipped at the canvas
          // edge. For a 300x200 canvas and a 128x128 image, x takes 0, 128, 256 and y takes 0,
          // 128, giving six draws.
          for (int yy = 0; yy < size.height; yy += htImg) {
              for (int xx = 0; xx < size.width; xx += wtImg) {
                 g2d.drawImage(bkwnImage, xx, yy, null);
              }
          }
          bkwnImage = tiledImage;
          tlx = new TextureLoader(bkwnImage);
          bkg = new Background(tlx.getImage());
          break;
       }
       bkg.setApplicationBounds(bnds);
       nd.addChild(bkg);
          }
    }
       
    v=dis.readInt();     // Ambient light
    if(v!=0){
       am=new AmbientLight(getColor(v));
       am.setInfluencingBounds(bnds);
       nd.addChild(am);
    }
    
    v=dis.readInt();     // Fog
    if(v!=0){
       // The density is stored as a percentage, and zero or negative gives 0; for example 5
       // becomes 0.05.
       fog =dis.readInt();
       float frc = 0.0f;
       if(fog >0){
          frc=fog/100.0f;
       }
       xf=new ExponentialFog(getColor(v),frc);
       xf.setInfluencingBounds(bnds);
       nd.addChild(xf);
    }
        
    num = dis.readInt();       // Lights
    for(int x = 0;x<num;++x)
    {
       addLight(dis,tgp);
    }
    num=dis.readInt();      // Primitives
    for(int x=0;x<num;++x)
    {
       // The class name and id are read only to advance the stream; just the type int chooses the
       // shape.
       st=dis.readUTF();      // Class name
       st = dis.readUTF();    // Id
       v=dis.readInt();    // object type
       addWidget(dis,v,tgp);
    }
}

static Point3f readPoint(DataInputStream dis)throws IOException{
   float x = dis.readFloat();
   float y = dis.readFloat();
   float z = dis.readFloat();
   return new Point3f(x,y,z);
}

/**
 * Transform3D takes the 16 floats as a row-major 4x4 matrix.
 */
static TransformGroup readTransform(DataInputStream dis)throws IOException{
     TransformGroup xf = new TransformGroup();
     xf.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
     float[] mt = new float[16];
     for(int x = 0;x<16;++x)
        mt[x]=dis.readFloat();
     Transform3D t3d = new Transform3D(mt);
     xf.setTransform(t3d);
     return xf;
}

static Vector3f readVector(DataInputStream dis)throws IOException{
   float x = dis.readFloat();
   float y = dis.readFloat();
   float z = dis.readFloat();
   return new Vector3f(x,y,z);
}

/**
 * Rebuilds a component by writing it to a byte stream and reading it back as a new instance. It
 * then puts the new instance in the same grid slot, which POS holds. The stream starts with a
 * class-name suffix, an id (NAME), and an int that is skipped.
 */
static void replaceCurrent(CompType tp){
  // The old component is detached before its data is copied into the new instance.
  tp.detachIt();
  int n =(Integer)tp.getProp(POS);
  CompType obj=null;
  ByteArrayOutputStream baos;
  DataOutputStream dos;
  try{
      baos = new ByteArrayOutputStream();
      dos = new DataOutputStream(baos);
        tp.writeObj(dos);
        byte[] st = baos.toByteArray();
        ByteArrayInputStream bais = new ByteArrayInputStream(st); 
        DataInputStream dis = new DataInputStream(bais);
        // The first string is a class-name suffix under wannabe.newgui, and the class needs an
        // accessible no-argument constructor.
        obj = (CompType) Class.forName("wannabe.newgui." + dis.readUTF()).newInstance();
        obj.setProp(NAME,dis.readUTF());
        // This int is skipped because readObj starts after it.
        dis.readInt();
        obj.readObj(dis);
        // The new component goes into the same grid slot, which is then recorded in its POS
        // property.
        Grid.replaceComp(n, obj);
        obj.setProp(POS, new Integer(n));
        
      }
      catch(Exception a){new ESZap("Error cambiando el componente : " + a.getMessage());}
      System.gc();
   }   
        
   /** Writes the scene description of the canvas to the stream.
    */
static void writeAll(DataOutputStream dos)throws IOException{
    
    int x,dt,num;
    Object obj=null;
    // The vector is emptied at each save so that it lists only the files this write references.
    if(externFiles==null)externFiles = new Vector();
    else externFiles.removeAllElements();
    Dimension dm =MainPanel.handle.getSize();
    // Canvas width and height come first, then scale and the navigation state.
    dos.writeInt(dm.width);         
    dos.writeInt(dm.height);      // canvas size
    dos.writeFloat(Grid.scale);
    dos.writeInt(OptionsMenu.navigation.getState());
    ScreenColor.writeBackground(dos);  
    // A nonzero image state is followed by the absolute path of the image file.
    dos.writeInt(x=BackgroundMenu.image.getState());// Background image ?
    if(x !=0){
        dos.writeUTF(BackgroundMenu.path.getAbsolutePath()); // text of path
        externFiles.addElement(BackgroundMenu.path);
    }
    AmbientColor.writeAmbient(dos);        // Ambient color    
    FogColor.writeFog(dos);            // Fog color            
    num=0;
    if(LightsMenu.direct !=null)++num;
    num += LightsMenu.getPcount();
    num += LightsMenu.getScount();
    // The count precedes the records, so it sets how many lights the reading loop will parse.
    dos.writeInt(num);   // Lights
    if(LightsMenu.direct !=null) LightsMenu.direct.writeLightBox(dos);
    num = LightsMenu.plights.size();
    for(x=0;x<num;++x){
        obj=LightsMenu.plights.elementAt(x);
        if(obj==null)continue;
       ((LightBox)obj).writeLightBox(dos);
    }
    num=LightsMenu.slights.size();
    for(x=0;x<num;++x){
        obj=LightsMenu.slights.elementAt(x);
        if(obj==null)continue;
       ((LightBox)obj).writeLightBox(dos);
    }
    Vector wi = Grid.widgets;
    num=wi.size();
    dt=0;
    // Non-null widgets are counted first because the count must be written before any widget
    // record.
    for(x=0;x<num;++x){             // Count widgets
      obj=wi.elementAt(x);
      if(obj==null)continue;
         ++dt;
      }
    dos.writeInt(dt);
    for(x = 0;x<num;++x){              // Write widgets
      obj=wi.elementAt(x);
      if(obj==null)continue;
      ((CompType)obj).writeObj(dos);
      ((CompType)obj).setProp(FILES,externFiles);
    }
  }  
       
static void placeAll(OutputStreamWriter osw)throws IOException{
    
    int x,dt,num;
    Object obj=null;
    if(externFiles==null)externFiles = new Vector();
    else externFiles.removeAllElements();
    Dimension dm =MainPanel.handle.getSize();
    osw.write("\n// Canvas:  Width "+new Integer(dm.width).toString()+"   Height "+
                                 new Integer(dm.height).toString()+"   Scale "+
                                 new Float(Grid.scale).toString());
    dt=0;
    // The image line is written only when the image state is nonzero and a path is set.
    if((dt=BackgroundMenu.image.getState()) !=0 && BackgroundMenu.path !=null){
       osw.write("\n// Image: "+new Integer(dt).toString());
       System.out.println("write( % +BackgroundMenu.path.getAbsolutePath()");
       osw.write(" % "+BackgroundMenu.path.getAbsolutePath());
       externFiles.addElement(BackgroundMenu.path);
    } 
    Vector wi = Grid.widgets;
    num=wi.size();
    dt=0;
    for(x=0;x<num;++x){             // Count widgets
      obj=wi.elementAt(x);
      if(obj==null)continue;
         ++dt;
      }
    // The non-null widget count is also kept in the public field nComponent.
    nComponent=dt;  
    osw.write("\n// Meshes:  from Components="+new Integer(nComponent).toString()
       +"   from Contents="+GRFCreator.nModels+"\n");
    num=0;
    if(LightsMenu.direct !=null)++num;
    num += LightsMenu.getPcount();
    num += LightsMenu.getScount();
    if(LightsMenu.direct !=null) LightsMenu.direct.placeLightBox(osw); // Lights
    num = LightsMenu.plights.size();
    for(x=0;x<num;++x){
        obj=LightsMenu.plights.elementAt(x);
        if(obj==null)continue;
       ((LightBox)obj).placeLightBox(osw);
    }
    num=LightsMenu.slights.size();
    for(x=0;x<num;++x){
        obj=LightsMenu.slights.elementAt(x);
        if(obj==null)continue;
       ((LightBox)obj).placeLightBox(osw);
    }
    // The model-properties component is placed before the grid widgets.
    CompType ti = Grid.getModelProperties();
       ti.placeObj(osw);
       
    num=wi.size();
    for(x = 0;x<num;++x){              // Write widgets
      obj=wi.elementAt(x);
      if(obj==null)continue;
      ((CompType)obj).placeObj(osw);
      ((CompType)obj).setProp(FILES,externFiles);
    }
    
    TransformGroup tg = Amazing.universe.getViewingPlatform().getViewPlatformTransform();
    Transform3D tr=new Transform3D();
    tg.getTransform(tr);
    // After the transpose, the row-major array holds the view transform's columns: indices 0 to 2
    // are its first column, 3 to 5 the second, and 6 to 8 the third.
    tr.transpose();
    float[] dt1 = new float[16];
    tr.get(dt1);
    osw.write("\n\n// Camera:  #camara_pos "+dt1[0]+"  "+dt1[1]+"  "+dt1[2]);
    osw.write("\n//          #camara_vpn "+dt1[3]+"  "+dt1[4]+"  "+dt1[5]);
    osw.write("\n//          #camara_vup "+dt1[6]+"  "+dt1[7]+"  "+dt1[8]);
    // Java 3D reports the field of view in radians.
    osw.write("\n//          #camara_ang "+new Double(Amazing.universe.getViewer().getView().getFieldOfView()).toString()+"\n");
  }  
 // Texture modes: MODULATE, BLEND, REPLACE, DECAL
 static final int[] TEXTURES = {TextureAttributes.MODULATE, TextureAttributes.BLEND,
                                TextureAttributes.REPLACE, TextureAttributes.DECAL};
 /**
  * It is centered at the origin with radius Double.MAX_VALUE, so every light, background, fog and
  * behavior using it affects the whole scene.
  */
 static BoundingSphere bnds = new BoundingSphere(new Point3d(0.0,0.0,0.0),Double.MAX_VALUE);
 public static int nComponent=0;
 /**
  * It is filled during writeAll and placeAll with the background image file and shared with each
  * widget through FILES.
  */
 static Vector externFiles;

}
