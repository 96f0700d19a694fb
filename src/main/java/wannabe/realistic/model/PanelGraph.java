/*
 * Draws an interactive view of points in the complex plane on a Swing panel and keeps a separate
 * details form of text fields in step with it. Four variables share one array: L, V and N are
 * draggable inputs and H is a function, and paintFunctions recomputes V and H from L before
 * paintVectors draws trails, origin connectors, labels and markers. Values pass between plane and
 * pixels through center, zoom and base, and the drawing wrappers keep coordinates within ±PIXMAX.
 * Mouse methods and form fields write coordinates back, while UpdateDisplay, TextFieldsOutput and
 * changeFieldsInput push values out to the form, which must exist before UpdateDisplay runs.
 */
package wannabe.realistic.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.JPanel;

import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;

/**
 * Panel Grafico.
 */
public class PanelGraph extends JPanel {

  /** Variables. */
  public TheVariable variable[] = new TheVariable[VAR_COUNT];

  /** Marco de detalles. */
  protected Details details_frame=null;

  /** Indices de las variables. */
  public static final int VAR_L = 0;
  public static final int VAR_V = 1;
  public static final int VAR_N = 2;
  public static final int VAR_H = 3;
  /**
   * VAR_COUNT sizes the variable array, and each VAR_ constant is both an array slot and the value
   * stored in that variable's index field.
   */
  public static final int VAR_COUNT = 4;

  /**
   * Constructor.
   *
   */
  public PanelGraph() {
    // The variables must exist before trails are attached. With the flags set in DefineVariables,
    // only N and H get a plotting_vec, so PlotAdd and paintVectors find trails for those two.
    super();
    // Tamaño
    setSize(250,400);
    DefineVariables();
    for (int i=0; i<variable.length; i++) {
      if (variable[i].is_function || i == VAR_N) { variable[i].plotting_vec = new Vector<Complex>(); }
    }
    background_img = null;
    // Only motion is registered here: moves update the coordinate readout and drags move or pan.
    // Presses and releases reach the panel through mDown and mUp.
    MoveListener mMouseList = new MoveListener();
    addMouseMotionListener(mMouseList);
  } // Constructor

  /** Setea opciones. */
  public void SetOptions() {
    // Applies all option_ values in one pass. SetZoom snaps option_zoom to the zoom grid, so the
    // default 70 becomes 72, and SetPlot(false) breaks the H trail before plotting stops.
    SetCenter (option_center);
    SetZoom   (option_zoom);
    SetLine   (option_line);
    SetPlot   (option_plot);
    SetActivePoint(option_active);
  } // Setea opciones

  /**
   * Pinta funciones.
   *
   * @param gr Graficos
   */
  public void paintFunctions(Graphics gr) {
    // V is L mirrored across the imaginary axis, and H is their sum, so H lies on the imaginary
    // axis at twice L's height: the default L = (-1,1) gives V = (1,1) and H = (0,2). Both are
    // overwritten on every call, so V's coordinates last only until the next paint.
    variable[VAR_V].coordinates = Complex.Number(-variable[VAR_L].coordinates.re, variable[VAR_L].coordinates.im);
    variable[VAR_H].coordinates = Complex.Add   ( variable[VAR_L].coordinates, variable[VAR_V].coordinates);
    //
    Complex z_a = null;
    Complex z_b = null;
    Complex z_n = null;
    Complex z_h = null;
    // Hidden variables are passed as null, so TextFieldsOutput blanks their rows and the trail
    // step below records nothing for them.
    if (variable[VAR_L].is_displayed) { z_a = variable[VAR_L].coordinates; }
    if (variable[VAR_V].is_displayed) { z_b = variable[VAR_V].coordinates; }
    if (variable[VAR_N].is_displayed) { z_n = variable[VAR_N].coordinates; }
    if (variable[VAR_H].is_displayed) { z_h = variable[VAR_H].coordinates; }
    TextFieldsOutput(z_a, z_b, z_n, z_h);
    // Points are appended on every paint while plotting is on, so the same position can be stored
    // many times. Only N and H are recorded; V has no plotting_vec because it is not a function.
    if (plotting) {        //plotea funciones n y h
      if (z_n != null) { PlotAdd(VAR_N, z_n); }
      if (z_h != null) { PlotAdd(VAR_H, z_h); }
    }
  } // Pinta funciones

  /**
   * Pinta vectores.
   *
   * @param gr Graficos
   */
  public void paintVectors(Graphics gr) {
    // Plotea
    for (int i=0; i<variable.length; i++) {
      // Only variables with a trail vector are drawn. A null or undefined entry ends a segment, so
      // the next defined point starts a new run instead of being joined to the last one.
      if (variable[i].plotting_vec != null) {
        Point pt_prev = null;
        switch (i) {
        case VAR_V: gr.setColor(color_func_g_plot);   break;
        case VAR_N: gr.setColor(color_func_f_plot);   break;
        case VAR_H: gr.setColor(color_func_h_plot);   break;
        } // switch
        for (int k=0; k<variable[i].plotting_vec.size(); k++) {
          Complex z_tmp = variable[i].plotting_vec.elementAt(k);
          if (z_tmp == null) {
            pt_prev = null;
          }
          else {
            if (Complex.IsDefined(z_tmp) == false) {
              pt_prev = null;
            }
            else {
              Point pt_new = GetPoint(z_tmp);
              // Each stored point gets a one-pixel dot even when the segment to it is skipped.
              FillRect(pt_new.x, pt_new.y, 1, 1, gr);
              if (pt_prev != null) {
                // A segment is drawn when either end is on screen. DrawLine then clips the far
                // end, so a segment that leaves the view from a visible point is kept.
                if (PointVisible(pt_prev) || PointVisible(pt_new)) {
                  DrawLine(pt_prev.x, pt_prev.y, pt_new.x, pt_new.y, gr);
                }
              } // pt_prev!=null
              pt_prev = pt_new;
            } // z defined
          } // z_tmp!=null
        } // for k
      } // plotea variable
    } // for i
    // Puntos de entrada
    for (int i=0; i<variable.length; i++) {
      // Shown, defined inputs get an optional grey line to the origin and a label in the input
      // label color.
      if (variable[i].is_input && variable[i].is_displayed && Complex.IsDefined (variable[i].coordinates)) {
        Point pt_coord = GetPoint(variable[i].coordinates);
        // Conector al origen
        if (origin_connector) {
          gr.setColor(color_conector);
          DrawLine(GetXOrigin(), GetYOrigin(), pt_coord.x, pt_coord.y, gr);
        } // conector
        // Etiqueta
        DrawPointLabel(variable[i], color_input_label, gr);
      } // puntos de entrada
    } // for i
    // Etiquetas de las funciones
    DrawPointLabel(variable[VAR_N], color_func_f_label, gr);
    DrawPointLabel(variable[VAR_H], color_func_h_label, gr);
    DrawPointLabel(variable[VAR_V], color_func_g_label, gr);
    // Puntos de entrada
    for (int i=0; i<variable.length; i++) {
      // Markers come after connectors and labels, so the square lies on top. A zero-size rectangle
      // at the point grown by 2 spans x-2 to x+2, and drawRect draws it 5 pixels wide.
      if (variable[i].is_input && variable[i].is_displayed) {
        Point pt_coord = GetPoint(variable[i].coordinates);
        Rectangle r_coord = new Rectangle(pt_coord);
        r_coord.grow(2,2);
        gr.setColor(color_input_point);
        DrawRect(r_coord.x, r_coord.y, r_coord.width, r_coord.height, gr);
      } // puntos de entrada
    } // for i
    // Funciones
    for (int i=0; i<variable.length; i++) {
      if (variable[i].is_function && variable[i].is_displayed) {
        Complex z_coord = variable[i].coordinates;
        if (z_coord != null && Complex.IsDefined(z_coord)) {
          int repetitions = 0;
          while (true) {
            Point pt_coord = GetPoint(z_coord);
            // Conector al origen
            if (origin_connector) {
              gr.setColor(color_conector);
              DrawLine(GetXOrigin(), GetYOrigin(), pt_coord.x, pt_coord.y, gr);
            } // conector
            // Primer punto
            Rectangle r_coord = new Rectangle(pt_coord);
            r_coord.grow(2,2);
            switch (i) {
            case VAR_V: gr.setColor(color_func_g_point);   break;
            case VAR_N: gr.setColor(color_func_f_point);   break;
            case VAR_H: gr.setColor(color_func_h_point);   break;
            } // switch
            DrawRect(r_coord.x, r_coord.y, r_coord.width, r_coord.height, gr);
            // Repite punto
            if (i==VAR_N && repetitions<1) {
              z_coord = Complex.Neg(z_coord);
            }
            else {
              if (i==VAR_N && repetitions<2) {
                z_coord = Complex.Mul(z_coord, Complex.Number(-0.5f,Util.sqrt(3)/2));  // raiz cúbica de la unidad
              }
              else {
                break;
              }
            } // repite punto
            //
            repetitions++;
          } // neg N
        } // funciones
      } // variable es funcion
    } // variable funcion
  } // paint Vectores

  /** Obtiene origen x. */
  public int GetXOrigin() {
    // The origin is base shifted by the center scaled to pixels and rounded half up. With base
    // (125,200), center (1,0) and zoom 70, the origin x is 55. The float clamp keeps the result
    // inside int range for huge centers or zooms.
    float x = base.x - (float) Math.floor (center.re*zoom + 0.5);
    if (x < Integer.MIN_VALUE) { x = Integer.MIN_VALUE; }
    if (x >  Integer.MAX_VALUE) { x =  Integer.MAX_VALUE; }
    return (int) x;
  } // Obtiene origen x

  /** Obtiene origen y. */
  public int GetYOrigin() {
    // Screen y grows downward, so a positive imaginary center moves the origin down, the opposite
    // sign of the x case.
    float y = (float) (base.y + Math.floor (center.im*zoom + 0.5));
    if (y < Integer.MIN_VALUE) { y = Integer.MIN_VALUE; }
    if (y >  Integer.MAX_VALUE) { y =  Integer.MAX_VALUE; }
    return (int) y;
  } // Obtiene origen y

  /*
   * Convierte de complejos a puntos.
   *
   * @param z
   * @param pt
   */
  protected void ComplexToPoint (Complex z, Point pt) {
    // Uses the same origin as GetXOrigin and GetYOrigin. With base (125,200), center 0 and zoom
    // 70, z = (1,1) maps to (195,130), because the imaginary offset is subtracted.
    float x_origin = base.x - (float) Math.floor (center.re*zoom + 0.5);
    float y_origin = base.y + (float) Math.floor (center.im*zoom + 0.5);
    float x_new = (float) Math.floor(z.re*zoom + 0.5);
    float y_new = (float) Math.floor(z.im*zoom + 0.5);
    float x_pt = x_origin + x_new;
    float y_pt = y_origin - y_new;
    // When a coordinate leaves int range it is pinned to the limit, and the other coordinate is
    // scaled by the same ratio. The pinned point therefore stays on the ray from the origin toward
    // z.
    if (x_pt < Integer.MIN_VALUE) {
      x_pt = Integer.MIN_VALUE;
      if (x_new != 0) { y_pt = y_origin - y_new * (Integer.MIN_VALUE-x_origin) / x_new; }
    }
    if (x_pt >  Integer.MAX_VALUE) {
      x_pt =  Integer.MAX_VALUE;
      if (x_new != 0) { y_pt = y_origin - y_new * (Integer.MAX_VALUE-x_origin) / x_new; }
    }
    if (y_pt < Integer.MIN_VALUE) {
      y_pt = Integer.MIN_VALUE;
      if (y_new != 0) { x_pt = x_origin + x_new * (y_origin - Integer.MIN_VALUE) / y_new; }
    }
    if (y_pt >  Integer.MAX_VALUE) {
      y_pt =  Integer.MAX_VALUE;
      if (y_new != 0) { x_pt = x_origin + x_new * (y_origin - Integer.MAX_VALUE) / y_new; }
    }
    pt.x = (int) x_pt;
    pt.y = (int) y_pt;
  } // convertir complejos a puntos

  /*
   * Convierte de puntos a complejos.
   *
   * @param pt
   * @param z
   */
  protected void PointToComplex(Point pt, Complex z) {
    float x_origin = base.x - (float)Math.floor(center.re*zoom+0.5f);
    float y_origin = base.y + (float)Math.floor(center.im*zoom+0.5f);
    // Inverse of ComplexToPoint without rounding the point: (195,130) with the values above gives
    // back (1,1), and in-between pixels give fractional values.
    z.re = (pt.x-x_origin) / zoom;
    z.im = (y_origin-pt.y) / zoom;
  } // convertir puntos a complejos

  /**
   * Obtiene punto.
   *
   * @param z Complejo
   * @return Punto
   */
  public Point GetPoint (Complex z) {
    // A fresh Point is made on each call, so callers such as DrawPointLabel may shift it freely.
    Point pt = new Point (0,0);
    ComplexToPoint (z, pt);
    return pt;
  } // obtiene punto

  /**
   * Obtiene complejo.
   *
   * @param pt Punto
   * @return Complejo
   */
  public Complex GetComplex (Point pt) {
    Complex z = new Complex();
    PointToComplex (pt, z);
    return z;
  } // obtiene complejo

  /**
   * Puntos visibles.
   *
   * @param pt Punto
   * @return (Verdadero/falso)
   */
  protected boolean PointVisible (Point pt) {
    // graphsize is the drawing area in pixels. At its initial (0,0) no point counts as visible, so
    // trails show only their dots.
    return pt.x >= 0 && pt.y >= 0 && pt.x < graphsize.x && pt.y < graphsize.y;
  } // puntos visibles

  /**
   * Nuevo pixel.
   *
   * @param x_front Posicion frontal x
   * @param y_front Posicion frontal y
   * @param x_end Posicion final x
   * @param y_end Posicion final y
   * @param x_new Posicion nueva x
   */
  protected int PixelLimit (int x_front, int y_front, int x_end, int y_end, int x_new) {
    // Interpolates along the line from front to end and returns the second coordinate where the
    // first equals x_new. From (-40000,0) to (0,100) with x_new -32752: y = 100 - 100*32752/40000
    // = 18.12, which rounds to 18. A line with dx 0 returns y_front.
    float y_new=y_front;
    final float x0=x_front;
    final float y0=y_front;
    final float x1=x_end;
    final float y1=y_end;
    final float dx=x1-x0;
    final float dy=y1-y0;
    if (dx != 0) { y_new = y1 - dy*(x1-x_new)/dx; }
    return (int) Math.floor (y_new+0.5);
  } // nuevo pixel

  /**
   * Dibuja linea.
   *
   * @param x1 Inicio x
   * @param y1 Inicio y
   * @param x2 Final x
   * @param y2 Final y
   * @param offscreen_graphics Graficos desde pantalla
   */
  protected void DrawLine (int x1, int y1, int x2, int y2, Graphics offscreen_graphics) {
    // Endpoints are clipped one axis at a time. For y the arguments are swapped so that PixelLimit
    // solves for x. The second endpoint is clipped against the already clipped first one.
    if (x1 < -PIXMAX) { y1 = PixelLimit (x1,y1,x2,y2,-PIXMAX);  x1 = -PIXMAX; }    // clips the end points to the +-PIXMAX range
    if (x1 >  PIXMAX) { y1 = PixelLimit (x1,y1,x2,y2, PIXMAX);  x1 =  PIXMAX; }
    if (y1 < -PIXMAX) { x1 = PixelLimit (y1,x1,y2,x2,-PIXMAX);  y1 = -PIXMAX; }
    if (y1 >  PIXMAX) { x1 = PixelLimit (y1,x1,y2,x2, PIXMAX);  y1 =  PIXMAX; }
    if (x2 < -PIXMAX) { y2 = PixelLimit (x2,y2,x1,y1,-PIXMAX);  x2 = -PIXMAX; }
    if (x2 >  PIXMAX) { y2 = PixelLimit (x2,y2,x1,y1, PIXMAX);  x2 =  PIXMAX; }
    if (y2 < -PIXMAX) { x2 = PixelLimit (y2,x2,y1,x1,-PIXMAX);  y2 = -PIXMAX; }
    if (y2 >  PIXMAX) { x2 = PixelLimit (y2,x2,y1,x1, PIXMAX);  y2 =  PIXMAX; }
    offscreen_graphics.drawLine (x1, y1, x2, y2);
  } // dibuja linea

  /**
   * Dibuja rectangulo.
   */
  protected void DrawRect (int x1, int y1, int cx, int cy, Graphics offscreen_graphics) {
    // Shapes, text and images are skipped whole when their anchor is outside ±PIXMAX rather than
    // clipped, so a marker just past the limit disappears.
    if (x1 < -PIXMAX || x1 > PIXMAX || y1 < -PIXMAX || y1 > PIXMAX) { return; }
    offscreen_graphics.drawRect (x1, y1, cx, cy);
  } // dibuja rectangulo

  /**
   * Rellena rectangulo.
   */
  protected void FillRect (int x1, int y1, int cx, int cy, Graphics offscreen_graphics) {
    if (x1 < -PIXMAX || x1 > PIXMAX || y1 < -PIXMAX || y1 > PIXMAX) { return; }
    offscreen_graphics.fillRect (x1, y1, cx, cy);
  } // rellena rectangulo

  /**
   * Dibuja cadena.
   */
  protected void DrawString (String the_string, int x, int y, Graphics offscreen_graphics) {
    if (x < -PIXMAX || x > PIXMAX || y < -PIXMAX || y > PIXMAX) { return; }
    offscreen_graphics.drawString (the_string, x, y);
  } // dibuja cadena

  /**
   * Dibuja imagen.
   */
  protected void DrawImage (Image img, int x, int y, ImageObserver observer, Graphics offscreen_graphics) {
    if (x < -PIXMAX || x > PIXMAX || y < -PIXMAX || y > PIXMAX) { return; }
    offscreen_graphics.drawImage (img, x, y, observer);
  } // dibuja imagen

  ///////////  PLOTTING


  /**
   * Obtiene la opcion plotear.
   */
  public boolean GetPlot() {
    return plotting;
  } // obtiene la opcion plotear

  /**
   * Define opcion plotear.
   */
  public void SetPlot (boolean value) {
    // PlotBreak checks plotting, so it must run before the flag is cleared. Only the H trail
    // receives the null break marker.
    if (value == false) { PlotBreak(); }
    plotting = value;
    repaint();
  } // defineopcion plotear


  /**
   * Rompe plot.
   */
  public void PlotBreak() {
    if (plotting) {
      // The null entry makes paintVectors start a new segment, so points recorded after plotting
      // resumes are not joined to older ones.
      PlotAdd(VAR_H,null);
    }
  } // romper plot

  /**
   * Agregar plot.
   */
  public void PlotAdd(int i, Complex z_new) {
    // Assumes variable i has a plotting_vec. It is created only for the function variables and N,
    // so any other index throws NullPointerException.
    variable[i].plotting_vec.addElement (z_new);
  } // agregar plot

  /**
   * Limpia plot.
   */
  public void PlotClear() {
    // Fresh empty vectors go to the same variables that the constructor gave trails to.
    for (int i=0; i<variable.length; i++) {
      if (variable[i].is_function || i == VAR_N) {
        variable[i].plotting_vec = null;
        variable[i].plotting_vec = new Vector<Complex>();
      } // es funcion
    } // for i
    repaint();
  } // limpia plot

  /**
   * Encuentra variable de entrada desplegada.
   */
  protected int FindDisplayableInputVariable(int index) {
    // Scans at most one full round starting at index, wrapping past the end to 0, and returns the
    // first shown input. From 3 with only L shown, H is skipped, the index wraps and 0 is
    // returned. If nothing qualifies the result is 0, even when L is hidden.
    boolean found = false;
    for (int i=0; i<variable.length; i++) {
      if (index >= variable.length) { index = 0; }
      if (variable[index].is_input && variable[index].is_displayed) { found=true; break; }
      index++;
    } // for i
    if (found==false) { index = 0; }
    return index;
  } // encuentra variable desplegada

  /**
   * Actualiza display.
   */
  public void UpdateDisplay() {
    // details_frame is dereferenced without a check, so makeDetails must have set it first. Each
    // row's fields are enabled and editable only while that variable is shown.
    boolean visible = variable[VAR_L].is_displayed;
    // Read directly: GetVariableCoordinates gives null for a hidden L, whose labels show it below.
    Complex a = variable[VAR_L].coordinates;
    details_frame.lbl_a.setText  (visible ? "in":"");
    details_frame.lbl_a_x.setText (visible ? " x= ":(new Float(a.im)).toString());
    details_frame.txt_a_x.setEditable(visible);
    details_frame.txt_a_x.setEnabled(visible);
    details_frame.txt_a_x.select(0,0);
    details_frame.lbl_a_y.setText (visible ? " y= ":(new Float(a.re)).toString());
    details_frame.txt_a_y.setEditable(visible);
    details_frame.txt_a_y.setEnabled(visible);
    details_frame.txt_a_y.select(0,0);
    visible = variable[VAR_V].is_displayed;
    details_frame.lbl_b.setText  (visible ? "out":"");
    details_frame.lbl_b_x.setText (visible ? " x= ":"");
    details_frame.txt_b_x.setEditable(visible);
    details_frame.txt_b_x.setEnabled(visible);
    details_frame.txt_b_x.select(0,0);
    details_frame.lbl_b_y.setText (visible ? " y= ":"");
    details_frame.txt_b_y.setEditable(visible);
    details_frame.txt_b_y.setEnabled(visible);
    details_frame.txt_b_y.select(0,0);
    visible = variable[VAR_N].is_displayed;
    details_frame.lbl_n.setText  (visible ? "N":"");
    details_frame.lbl_n_x.setText (visible ? " x= ":"");
    details_frame.txt_n_x.setEditable(visible);
    details_frame.txt_n_x.setEnabled(visible);
    details_frame.txt_n_x.select(0,0);
    details_frame.lbl_n_y.setText (visible ? " y= ":"");
    details_frame.txt_n_y.setEditable(visible);
    details_frame.txt_n_y.setEnabled(visible);
    details_frame.txt_n_y.select(0,0);
    visible = variable[VAR_H].is_displayed;
    details_frame.lbl_h.setText  (visible ? "H":"");
    details_frame.lbl_h_x.setText (visible ? " x= ":"");
    // H's fields are never editable: its value comes from paintFunctions, and TextFieldsInput
    // reads no H fields.
    details_frame.txt_h_x.setEditable(false);
    details_frame.txt_h_x.setEnabled(visible);
    details_frame.txt_h_x.select(0,0);
    details_frame.lbl_h_y.setText (visible ? " y= ":"");
    details_frame.txt_h_y.setEditable(false);
    details_frame.txt_h_y.setEnabled(visible);
    details_frame.txt_h_y.select(0,0);
    details_frame.txt_h_r.setEditable(false);
    details_frame.txt_h_ang.setEditable(false);
    details_frame.txt_h_deg.setEditable(false);
    // Actualiza
    current_var = FindDisplayableInputVariable (current_var);
    SetZoomDelta(0);
  } // actualiza display

  /**
   * Pinta ahora.
   */
  public void PaintNow() {
    // Paints at once instead of queueing a repaint. getGraphics returns null while the panel is
    // not displayable, so the panel must be on screen.
    Graphics gr = getGraphics();
    paintComponent(gr);
    gr.dispose();
  } // pinta ahora

  /**
   * Obtiene Zoom.
   */
  public int GetZoom() {
    return zoom;
  } // obtiene zoom

  /**
   * Define delta de zoom.
   */
  public void SetZoomDelta(int delta) {
    // Adds delta times a step that grows with the current zoom, so one step is a similar relative
    // change at any scale. From 70 with delta 1 the step is 4, giving 74.
    float dz = zoom;
    if      (dz <=      10)   { dz += 1*delta; }      //rango de valor inicial a 10
    else if (dz <=      40)   { dz += 2f*delta; }
    else if (dz <=     100)   { dz += 4f*delta; }
    else if (dz <=     400)   { dz += 10f*delta; }
    else if (dz <=    1000)   { dz += 40f*delta; }
    else if (dz <=    4000)   { dz += 100f*delta; }
    else if (dz <=   10000)   { dz += 400f*delta; }
    else if (dz <=   40000)   { dz += 1000f*delta; }
    else if (dz <=  100000)   { dz += 4000f*delta; }
    else if (dz <=  400000)   { dz += 10000f*delta; }
    else if (dz <= 1000000)   { dz += 40000f*delta; }
    else if (dz <= 4000000)   { dz += 100000f*delta; }
    else if (dz <= 10000000)  { dz += 400000f*delta; }
    else if (dz <= 40000000)  { dz += 1000000f*delta; }
    else if (dz <= 100000000) { dz += 4000000f*delta; }
    else if (dz <= 400000000) { dz += 10000000f*delta; }
    else if (dz <=1000000000) { dz += 40000000f*delta; }
    else                      { dz += 100000000f*delta; }
    //
    int z=1;
    // dz is clamped to the range 1 to 2e9 before the int cast, and the chain below rounds it up to
    // the grid of its band.
    if      (dz                       < 1)           z=1;
    else if (dz                       > 2e9)         z=2000000000;
    else                                             z=(int)(dz+0.5);
    //
    if      (z < 1)           z=1;
    else if (z < 10)          z+=0;
    else if (z < 40)          z=0+(0+  1+z)/ 2* 2;
    else if (z < 100)         z=0+(0+  3+z)/ 4* 4;
    else if (z < 400)         z=0+(0+  9+z)/ 10*10;
    else if (z < 1000)        z=0+(0+ 39+z)/ 40*40;
    else if (z < 4000)        z=0+(0+ 99+z)/100*100;
    else if (z < 10000)       z=0+(0+399+z)/400*400;
    else if (z < 40000)       z=0+(0+999+z)/1000*1000;
    else if (z < 100000)      z=0+(0+3999+z)/4000*4000;
    else if (z < 400000)      z=0+(0+9999+z)/10000*10000;
    else if (z < 1000000)     z=0+(0+39999+z)/40000*40000;
    else if (z < 4000000)     z=0+(0+99999+z)/100000*100000;
    else if (z < 10000000)    z=0+(0+399999+z)/400000*400000;
    else if (z < 40000000)    z=0+(0+999999+z)/1000000*1000000;
    else if (z < 100000000)   z=0+(0+3999999+z)/4000000*4000000;
    else if (z < 400000000)   z=0+(0+9999999+z)/10000000*10000000;
    else if (z < 1000000000)  z=0+(0+39999999+z)/40000000*40000000;
    else                      z=0+(0+99999999+z)/100000000*100000000;
    // After the chain, 74 has become (3+74)/4*4 = 76 and 70 has become 72, so zoom always holds a
    // grid value. This floor keeps the result at least 1.
    if (z<1) { z=1; }
    zoom = z;

    String lbl = "";
    // Large zooms lose their low digits in the label: 40000 shows as 40K and 12000000 as 12M.
    if (zoom<10000)            lbl = ""+zoom;
    else if (zoom<10000000)    lbl = (zoom/1000)+"K";
    else                       lbl = (zoom/1000000)+"M";

    String text = "Zoom: "+lbl+" X  ";

    // lbl_zoom is not created in this class. While it is null, only the repaint happens.
    if (lbl_zoom != null) { lbl_zoom.setText (text); }
    repaint();
  } // define delta zoom

  /**
   * Define centro.
   */
  public void SetCenter (Complex z_new) {
    // A null center resets the view to the plane origin.
    if (z_new == null) { z_new = Complex.Number(0,0); }
    center = z_new;
    repaint();
  } // define centro

  /**
   * Define zoom.
   */
  public void SetZoom (int new_zoom) {
    // The raw value is stored first so that SetZoomDelta(0) can snap it to the grid and update the
    // label.
    zoom = new_zoom;
    SetZoomDelta (0);
  } // define zoom

  /**
   * Obtiene linea.
   */
  public boolean GetLine() {
    return origin_connector;
  } // obtiene linea

  /**
   * Define linea.
   */
  public void SetLine (boolean value) {
    // origin_connector switches the grey origin lines that paintVectors draws to inputs and
    // functions.
    origin_connector=value;
    repaint();
  } // define linea
 /**
  * Define punto Activo.
  */
  public void SetActivePoint (int actvar) {
    // The requested index is only a starting point: the first shown input at or after it becomes
    // active.
    current_var = FindDisplayableInputVariable (actvar);
  } // define punto Activo

  /**
   * Obtiene las coordenadas de las variable.
   */
  public Complex GetVariableCoordinates (int index) {
    // Hidden variables read as null. uptateFieldsFunc relies on this to leave the H row untouched.
    Complex my_Z=null;
    if  (variable[index].is_displayed) { my_Z = variable[index].coordinates; }
    return my_Z;
  } // obtiene coordenadas de las variables

  /**
   * Define las coordenadas de las variables.
   */
  public void SetVariableCoordinates (int index, Complex pZ) {
    // Writes to hidden variables are ignored, so values typed for a hidden variable do not move
    // it.
    if  (variable[index].is_displayed) { variable[index].coordinates = pZ; }
  }

  /**
   * Siguiente punto Activo.
   */
  public void NextActivePoint() {
    // Steps to the next shown input, wrapping to 0 after the last slot.
    current_var = FindDisplayableInputVariable (current_var+1);
  } // siguiente punto Activo

  /**
   * Pinta.
   */
  public boolean Painting() {
    // painting starts false and is only read in this class.
    return painting;
  } // pinta

  /**
   * Display coordenadas.
   */
  public void DisplayCoordinates(Complex z) {
    if ( z==null)  {
      lbl_coordinate_x.setText ("  x = ");
      lbl_coordinate_y.setText ("  y = ");
    }
    else {
      final int current_zoom = GetZoom();
      // Rounds to a scale 100 times finer than the zoom's power of ten. Zoom 72 gives log10 1.86,
      // floor 1, scale 10^3, so 0.123456 shows as 0.123. Rounding uses the absolute value and
      // restores the sign afterwards, so -0.1235 and 0.1235 both round to magnitude 0.124.
      float znorm = (float)Math.log(10);
      float la = (float)Math.log(current_zoom) / znorm;
      float da = (float)Math.exp((Math.floor(la) + 2.0)*znorm);
      da = (float)Math.floor(da+0.5);
      int round_scale;
      if (da > 1e9) { round_scale = 1000000000; } else { round_scale = (int)da; } // code below does not work for da > INT_MAX;
      float m_re = (z.re > 0.0 ? 1.0f
        : (z.re < 0.0 ? -1.0f : 0));
      float m_im = (z.im > 0.0 ? 1.0f
        : (z.im < 0.0 ? -1.0f : 0));
      float re = m_re * (float)(Math.floor(Math.abs(z.re)*round_scale + 0.5f)/round_scale);
      float im = m_im * (float)(Math.floor(Math.abs(z.im)*round_scale + 0.5f)/round_scale);
      lbl_coordinate_x.setText ("  x = " + String.valueOf (re));
      lbl_coordinate_y.setText ("  y = " + String.valueOf (im));
    }
  } // display coordenadas


  /**
   * Obtiene las coordenadas de las variable index.
   */
  protected int GetVariableCoordinatesIndex (Complex z) {
    // Hit test for dragging. Only shown inputs within 20 pixels are candidates (400 is 20 squared,
    // compared in squared pixels), and the nearest one wins; -1 means no hit. At zoom 70 a point
    // 0.2 units away is 14 pixels off, or 196 squared, so it counts.
    int closest_index = -1;
    float closest_distance = 0;
    for (int i=0; i<variable.length; i++) {
      if (variable[i].is_input && variable[i].is_displayed) {
        Complex diff = Complex.Sub(variable[i].coordinates, z);
        float distance = diff.re*diff.re + diff.im*diff.im;
        float pixel_distance = distance * ((float)zoom*zoom);
        if (pixel_distance > 400) { continue; }
        if (closest_index == -1 || distance < closest_distance) {
          closest_index = i;
          closest_distance = distance;
        }
      } // puntos de entrada
    } // for i
    return closest_index;
  } // obtiene las coordenadas de las variable index

  /**
   * Obtiene informacion de font.
   */
  protected void GetFontInfo(Graphics gr) {
    // Metrics are measured once, on the first label, and then cached. An ascent of 12 gives a
    // height of 12 - 3 = 9, and font_mid_distance is half the diagonal of the character box.
    if (font_char_height == 0) {
      final char ch = 'e';
      FontMetrics font_met = gr.getFontMetrics();
      font_char_height = font_met.getAscent();
      font_char_width = font_met.charWidth(ch);
      font_char_height -= font_char_height>>2;  //=altura-altura/4
      font_mid_distance = Util.sqrt(font_char_height*font_char_height+font_char_width*font_char_width) / 2.0f;
    } // if char height ==0
  } // obtiene informacion de font

  /**
   * Dibuja etiquetas de punto.
   */
  protected void DrawPointLabel(TheVariable var, Color cLabel, Graphics gr) {
    Complex l_z = var.coordinates;
    if(l_z != null) {
      String cText = var.name;
      char cBuf = ' ';
      if (cText.length() >= 1) { cBuf = cText.charAt(0); }
      // etiqueta
      GetFontInfo(gr); final int standoff = 6;
      // The label is placed outward from the origin along the point's direction, font_mid_distance
      // + 6 pixels away, converted to plane units by dividing by zoom. A point at the origin gets
      // its label to the right.
      final float l_len = Complex.Abs(l_z);
      Complex pos = Complex.Number();
      if (l_len == 0) {
        pos.re = 1.0f / zoom * (font_mid_distance + standoff);
        pos.im = 0.0f;
      }
      else {
        pos.re = l_z.re / l_len * (1.0f / zoom) * (font_mid_distance + standoff);
        pos.im = l_z.im / l_len * (1.0f / zoom) * (font_mid_distance + standoff);
      }
      //Detecta colisión con otros puntos
      int collision_count=0;
      // Counts other shown variables that land on the same pixel and have a lower index, so
      // stacked variables get distinct counts and different label directions. The squared-distance
      // test below one pixel runs before the exact pixel comparison.
      for (int i=0; i<variable.length; ++i) {
        if (i==var.index) { continue; }
        if (variable[i].is_displayed == false || variable[i].coordinates == null) { continue; }
        Complex diff = Complex.Sub(variable[i].coordinates, l_z);
        float distance = diff.re*diff.re + diff.im*diff.im;
        float pixel_distance = distance * ((float)zoom*zoom);
        if (pixel_distance < 1.0) {
          Point pt0=GetPoint(l_z), pt1=GetPoint(variable[i].coordinates);
          if (pt0.x==pt1.x && pt0.y==pt1.y && i<var.index) { collision_count++; }
        } // colision
      } // found
      // Gire para evitar colisiones
      Complex rotation = Complex.Number(1);
      // The offset turns a quarter turn per earlier collision: one gives -i, two give -1 and three
      // give i. Four or more fall back to the unrotated offset.
      if (collision_count==1)      { rotation = Complex.Number(0,-1); }
      else if (collision_count==2) { rotation = Complex.Number(-1,0); }
      else if (collision_count==3) { rotation = Complex.Number(0,1); }
      pos = Complex.Mul(pos, rotation);
      Complex z = Complex.Add(l_z, pos);
      Point pt = GetPoint(z);
      // drawString anchors at the left end of the baseline, so the spot is moved left by half a
      // character and down by half a height to centre the text there.
      pt.x = (int)(pt.x - font_char_width/2.0f);
      pt.y = (int)(pt.y + font_char_height/2.0f);
      // color
      gr.setColor(cLabel);
      DrawString(cText, pt.x, pt.y, gr);
    } // label Point
  } // muestra etiqueta punto

  /**
   * Define variables.
   */
  protected void DefineVariables() {
    // Builds the four variables in index order with their names and starting points. H gets no
    // coordinates here, because paintFunctions computes them. The index field mirrors the array
    // slot and sets the collision order in DrawPointLabel.
    int i= VAR_L;
    variable[i] = new TheVariable();
    variable[i].index = i;
    variable[i].name = "in";
    variable[i].is_input = true;
    variable[i].coordinates = Complex.Number(-1,1);
    //
    i= VAR_V;
    variable[i] = new TheVariable();
    variable[i].index = i;
    variable[i].name = "out";
    variable[i].is_input = true;
    variable[i].coordinates = Complex.Number(1,1);
    //
    i= VAR_N;
    variable[i] = new TheVariable();
    variable[i].index = i;
    variable[i].name = "N";
    variable[i].is_input = true;
    variable[i].coordinates = Complex.Number(0,1);
    //
    i= VAR_H;
   variable[i] = new TheVariable();
    variable[i].index = i;
    variable[i].name = "H";
    variable[i].is_function = true;
    variable[i].expression = "a+b";
  } // define variables  final

///////////
class MoveListener extends MouseMotionAdapter {
  /**
   * The readout converts the raw cursor position with the current center and zoom.
   */
  public void mouseMoved(MouseEvent evt) {
    Complex z = GetComplex(new Point (evt.getX(),evt.getY()));
    DisplayCoordinates (z);
  } // mousemoved
  public void mouseDragged (MouseEvent evt) {
    Complex z = GetComplex(evt.getPoint());
    DisplayCoordinates (z);
    // A drag moves the variable that mDown picked. With none picked, a scroll anchor set by a
    // control or meta press pans the view instead.
    if (tracking_var >= 0) {
      if (evt.isShiftDown()) {
        System.out.println("mouse dragg + shift");
        // With Shift held, flooring z + 0.5 gives the nearest lattice point. Within 9 pixels on
        // both axes the point snaps to it; otherwise only the axis with the smaller offset snaps,
        // onto the nearer grid line. At zoom 70, z = (1.05, 2.3) is not within 0.129 on both axes,
        // so only re snaps, giving (1, 2.3).
        Complex near_z = Complex.Floor(Complex.Number(z.re+0.5f,z.im+0.5f));
        float dx = Util.abs(z.re-near_z.re);
        float dy = Util.abs(z.im-near_z.im);
        if (dx <= 9.0f/zoom && dy <= 9.0f/zoom) { z.re=near_z.re; z.im=near_z.im; }
        else if (dx > dy)                       {                 z.im=near_z.im; }
        else                                    { z.re=near_z.re;                 }
      } // if shift down
      // The Complex from GetComplex is stored as is. Dragging L also reports its angle in degrees
      // to updateVarInput.
      variable[tracking_var].coordinates = z;
      if (tracking_var == VAR_L)
        updateVarInput((float)Util.rad2deg(Complex.Arg(variable[tracking_var].coordinates)));
      repaint();
    } // if tracking_var >=0
    else if (tracking_scroll != null) {
      // Reads the plane value at the anchor's pixel moved back by the cursor's offset from base
      // and makes it the new center. This keeps the grabbed plane point under the cursor while
      // panning.
      Point pt = GetPoint(tracking_scroll);
      pt = new Point (pt.x - (evt.getX()-base.x), pt.y - (evt.getY()-base.y));
      SetCenter(GetComplex(pt));
    } // tracking scroll
  } // dragged
}

/**
 * Presses are ignored while a variable drag is in progress. Control or meta starts panning from
 * the plane point under the cursor; any other press picks the nearest shown input within 20 pixels
 * and makes it the active variable.
 */
public void mDown (MouseEvent evt) {
    int x = evt.getX();
    int y = evt.getY();
    requestFocus();
    if (tracking_var == -1) {
      if (evt.isControlDown() || evt.isMetaDown()) {   //control or r-click in macintosh
        Complex z = GetComplex(new Point (x,y));
        tracking_scroll = z;
      } // desplazamiento
      else {
        Complex z = GetComplex(new Point (x,y));
        tracking_var = GetVariableCoordinatesIndex(z);
        if (tracking_var >= 0) {
          current_var = tracking_var;
        }
        repaint();
      } // mousedown
    } // no tracking_var
  } // mouse down

/**
 * Ending a variable drag writes the release position into the form row of current_var, which mDown
 * set to the dragged variable. Tracking is then cleared, so the next drag needs a new press.
 */
public void mUp (int x, int y) {
        if (tracking_var>=0) {
         Complex z = GetComplex(new Point (x,y));
     changeFieldsInput(current_var,z);
         tracking_var = -1;
         repaint();
        }
    if (tracking_scroll != null) {
      tracking_scroll = null;
    }
  } // mouse up

/**
 * Blanks the x and y readout when the cursor leaves the panel.
 */
public void mExit() {
    DisplayCoordinates(null);
  } // mouse exited



/////////  VIEW


public void TextFieldsOutput(Complex a, Complex b, Complex n, Complex h){
  // Called on every paintFunctions call, and does nothing while no form is open. Each row gets re,
  // im, modulus, the angle in degrees and the angle in radians; a null value blanks the whole row.
  if (details_frame == null) { return; }
  TextFieldFixed x = details_frame.txt_a_x, y = details_frame.txt_a_y, r = details_frame.txt_a_r, g = details_frame.txt_a_deg,r1 = details_frame.txt_a_ang;
  if (a == null){
      x.setText("");
      y.setText("");
      r.setText("");
      g.setText("");
      r1.setText("");
  }else{x.setText( String.valueOf(a.re ));
  y.setText( String.valueOf(a.im ));
  r.setText( String.valueOf( Complex.Abs(a) ));
  g.setText( String.valueOf( Math.toDegrees( Complex.Arg(a) )));
  r1.setText( String.valueOf( Complex.Arg(a) ));
  }
  x = details_frame.txt_b_x;
  y = details_frame.txt_b_y;
  r = details_frame.txt_b_r;
  g = details_frame.txt_b_deg;
  r1 = details_frame.txt_b_ang;
  if (b == null){
      x.setText("");
      y.setText("");
      r.setText("");
      g.setText("");
      r1.setText("");
  }else{
  x.setText( String.valueOf(b.re ));
  y.setText( String.valueOf(b.im ));
  r.setText( String.valueOf( Complex.Abs(b) ));
  g.setText( String.valueOf( Math.toDegrees( Complex.Arg(b) )));
  r1.setText( String.valueOf( Complex.Arg(b) ));
  }
  x = details_frame.txt_n_x;
  y = details_frame.txt_n_y;
  r = details_frame.txt_n_r;
  g = details_frame.txt_n_deg;
  r1 = details_frame.txt_n_ang;
  if (n == null){
      x.setText("");
      y.setText("");
      r.setText("");
      g.setText("");
      r1.setText("");
  }else{
  x.setText( String.valueOf(n.re ));
  y.setText( String.valueOf(n.im ));
  r.setText( String.valueOf( Complex.Abs(n) ));
  g.setText( String.valueOf( Math.toDegrees( Complex.Arg(n) )));
  r1.setText( String.valueOf( Complex.Arg(n) ));
  }
  x = details_frame.txt_h_x;
  y = details_frame.txt_h_y;
  r = details_frame.txt_h_r;
  g = details_frame.txt_h_deg;
  r1 = details_frame.txt_h_ang;
  if (h == null){
      x.setText("");
      y.setText("");
      r.setText("");
      g.setText("");
      r1.setText("");
  }else{
  x.setText( String.valueOf(h.re ));
  y.setText( String.valueOf(h.im ));
  r.setText( String.valueOf( Complex.Abs(h) ));
  g.setText( String.valueOf( Math.toDegrees( Complex.Arg(h) )));
  r1.setText( String.valueOf( Complex.Arg(h) ));
  }
  }

  /**
   * Unlike TextFieldsOutput, degrees are narrowed to float here. Moving L or V also refreshes the
   * H row from H's coordinates as last computed in paintFunctions; any other index, including H,
   * changes nothing.
   */
  public void changeFieldsInput(int actVar, Complex var){
      if (details_frame == null) { return; }
      if (actVar == VAR_L){
      details_frame.txt_a_x.setText( String.valueOf(var.re ));
      details_frame.txt_a_y.setText( String.valueOf(var.im ));
      details_frame.txt_a_r.setText( String.valueOf( Complex.Abs(var) ));
      details_frame.txt_a_deg.setText( String.valueOf((float) Math.toDegrees( Complex.Arg(var))));
      details_frame.txt_a_ang.setText( String.valueOf(Complex.Arg(var) ));
      uptateFieldsFunc(VAR_H);
      } else if (actVar == VAR_V){
      details_frame.txt_b_x.setText( String.valueOf(var.re ));
      details_frame.txt_b_y.setText( String.valueOf(var.im ));
      details_frame.txt_b_r.setText( String.valueOf( Complex.Abs(var) ));
      details_frame.txt_b_deg.setText( String.valueOf((float) Math.toDegrees( Complex.Arg(var))));
      details_frame.txt_b_ang.setText( String.valueOf(Complex.Arg(var) ));
      uptateFieldsFunc(VAR_H);
      } else if (actVar == VAR_N){
      details_frame.txt_n_x.setText( String.valueOf(var.re ));
      details_frame.txt_n_y.setText( String.valueOf(var.im ));
      details_frame.txt_n_r.setText( String.valueOf( Complex.Abs(var) ));
      details_frame.txt_n_deg.setText( String.valueOf((float) Math.toDegrees( Complex.Arg(var))));
      details_frame.txt_n_ang.setText( String.valueOf(Complex.Arg(var) ));
     }
  }

  //func
public void uptateFieldsFunc(int func){
      // GetVariableCoordinates gives null for a hidden H; its fields are then left as they are.
      Complex var = GetVariableCoordinates(func);
      if (var == null) { return; }
      // Fills the H row in the same order as the input rows: cartesian parts, modulus, degrees,
      // radians.
      details_frame.txt_h_x.setText( String.valueOf(var.re ));
      details_frame.txt_h_y.setText( String.valueOf(var.im ));
      details_frame.txt_h_r.setText( String.valueOf( Complex.Abs(var) ));
      details_frame.txt_h_deg.setText( String.valueOf((float) Math.toDegrees( Complex.Arg(var))));
      details_frame.txt_h_ang.setText( String.valueOf(Complex.Arg(var) ));
  }

/**
 * Reads back only the L, V and N rows, since H is derived. UpdateDisplay and SetZoomDelta(0) then
 * repaint so the plot follows the typed values.
 */
public void TextFieldsInput (TextFieldFixed tf){
  if (details_frame != null){
  Complex a=Complex.Number(), b=Complex.Number(), n=Complex.Number();
  // FloatValue returns null for empty or non-numeric text (as in the blanked fields of a hidden
  // variable); a variable whose x or y field does not parse keeps its coordinates.
  if (PanelGraph.FloatValue(details_frame.txt_a_x.getText()) != null && PanelGraph.FloatValue(details_frame.txt_a_y.getText()) != null) {
  a.re = PanelGraph.FloatValue(details_frame.txt_a_x.getText()).floatValue();
  a.im = PanelGraph.FloatValue(details_frame.txt_a_y.getText()).floatValue();
  SetVariableCoordinates (VAR_L, a);
  }
  if (PanelGraph.FloatValue(details_frame.txt_b_x.getText()) != null && PanelGraph.FloatValue(details_frame.txt_b_y.getText()) != null) {
  b.re = PanelGraph.FloatValue(details_frame.txt_b_x.getText()).floatValue();
  b.im = PanelGraph.FloatValue(details_frame.txt_b_y.getText()).floatValue();
  SetVariableCoordinates (VAR_V, b);
  }
  if (PanelGraph.FloatValue(details_frame.txt_n_x.getText()) != null && PanelGraph.FloatValue(details_frame.txt_n_y.getText()) != null) {
  n.re = PanelGraph.FloatValue(details_frame.txt_n_x.getText()).floatValue();
  n.im = PanelGraph.FloatValue(details_frame.txt_n_y.getText()).floatValue();
  SetVariableCoordinates (VAR_N, n);
  }
  UpdateDisplay();
  SetZoomDelta (0);
  }
}

  /**
   * A form that is passed in is adopted as is. With null, a new Details is created, initialised
   * and placed in its own AWT frame at (50,50). UpdateDisplay runs only after details_frame is
   * assigned, because it needs it.
   */
  public void makeDetails(Details dt){
      details_frame =dt;
   if (details_frame == null) {
     details_frame = new Details (this);
     details_frame.init();
     Frame fr = new Frame();
     fr.add(details_frame);
     fr.addWindowListener(new WindowAdapter() {
       // Closing the window clears details_frame through FrameDestroy, which turns the
       // null-checked form updates into no-ops.
       public void windowClosing(WindowEvent e) { FrameDestroy((Frame) e.getWindow()); }
     });
     fr.pack();
     UpdateDisplay();
     fr.setLocation(50,50);
     fr.setVisible(true);
     } else {
       UpdateDisplay();
    }
  }

  public void FrameDestroy(Frame fr){
      if (fr!=null) {
        fr.dispose();
        details_frame=null;
      }
  }

  /**
   * Receives L's angle in degrees on every drag of L; the body here is empty.
   */
  public void updateVarInput(float grados){}
/**
 * Convierte un string a flotante.
 *
 * @param txt String
 * @return Flotante
 */
public static Float FloatValue(String txt) {
  Float valor=null;
  if (txt!=null) {
    try {
      // Float.valueOf ignores surrounding whitespace. A NumberFormatException leaves the result
      // null, and so does null input.
      valor = Float.valueOf(txt);
    }catch (NumberFormatException ex) {
    }
    //tambien podria ser null
  }
  return valor;
} // convierte un string a flotante

  /**
   * Datos.
   */
  protected Point graphsize = new Point (0,0);
  /**
   * base is the pixel where center is drawn, and center is the plane point shown there. Together
   * with zoom they define every plane-to-pixel conversion.
   */
  public Point base = new Point (0,0);
  public Complex center = Complex.Number(0);
  protected Image background_img;
  protected String option_background_image = null;
  protected boolean painting = false ;
  //constant valores
  public static Color color_background    = new Color (0xffffff);
  public static Color color_axis          = new Color (0x000000);
  public static Color color_grid          = new Color (0xececec);
  //
  public static Color color_input_point   = new Color (0x000000);
  //
  public static Color color_func_f_point  = new Color (0x0000ff);
  public static Color color_func_f_label  = new Color (0x0000ff);
  public static Color color_func_f_plot   = new Color (0x9999ff);
  //
  public static Color color_func_g_point  = new Color (0xcc0000);
  public static Color color_func_g_label  = new Color (0xcc0000);
  public static Color color_func_g_plot   = new Color (0xff9999);
  //
  public static Color color_func_h_point  = new Color (0x009900);
  public static Color color_func_h_label  = new Color (0x009900);
  public static Color color_func_h_plot   = new Color (0x00cc00);
  //
  public static Color color_func_k_point  = new Color (0xcc00cc);
  public static Color color_func_k_label  = new Color (0xcc00cc);
  public static Color color_func_k_plot   = new Color (0xcc66cc);
  //
  public static Color color_func_m_point  = new Color (0x009999);
  public static Color color_func_m_label  = new Color (0x009999);
  public static Color color_func_m_plot   = new Color (0x66cccc);
  //
  public static Color color_func_n_point  = new Color (0x666666);
  public static Color color_func_n_label  = new Color (0x666666);
  public static Color color_func_n_plot   = new Color (0x999999);
  //
  public static Color color_lightray      = new Color (0xffcc00);
  public static Color color_projection    = new Color (0xff6699);
  public static Color color_projection_label = new Color (0xff0000);
  public static Color color_3d_dark       = new Color (0x999999);
  public static Color color_3d_light      = new Color (0xececec);
  public static Color color_conector      = new Color (0xcccccc);
  public static Color color_input_label   = new Color (0x666666);
  /**
   * Constantes.
   */
  protected  final int PIXMAX = 32752;                     //32767-15=32752;
  protected  final int INTMAX = Integer.MAX_VALUE-1;
  //
  protected Panel bottom = new Panel();  //contenedor
  /**
   * Updated by DisplayCoordinates on mouse moves and drags.
   */
  public Label lbl_coordinate_x = new Label ("  x = #  ");
  public Label lbl_coordinate_y = new Label ("  y = #  ");
  public Label lbl_zoom;
  public static Dimension component_tiny_button_size = new Dimension(24,-1);
  /**
   * Pixels per plane unit. SetZoomDelta keeps it on the grid and never below 1.
   */
  public int zoom = 1;
  /**
   * -1 means no variable is being dragged; otherwise it holds the index that mDown picked.
   * tracking_scroll is the plane point grabbed for panning, and null when not panning.
   */
  protected int tracking_var = -1;
  protected Complex tracking_scroll = null;
  /**
   * Index of the active input, moved onto a shown input by FindDisplayableInputVariable.
   */
  protected int current_var = VAR_L;
  /**
   * Starts true, so N and H positions are recorded from the first paint.
   */
  protected boolean plotting = true;
  protected boolean origin_connector = false;   //linea
  public  boolean option_graph_border = true;
  public  boolean option_line = true;
  public  boolean option_plot = false;
  public  boolean option_spin = false;
  /**
   * 0 selects L. SetOptions applies all these option_ values together.
   */
  public  int option_active = 0;
  public  Complex option_center = Complex.Number(0);
  public int option_zoom = 70;
  protected int font_char_width  = 0;
  protected int font_char_height = 0;
   protected float font_mid_distance = 0;
  /**
   * time
   */
  public float t_minimum = -10.0f;
  public float t_maximum =  10.0f;
  public int   t_count   = 200;

}
