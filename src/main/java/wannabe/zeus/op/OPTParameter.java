/*
 * Builds a Swing form for the OPT_ optimizer options and turns the ticked ones into text lines.
 * Each option is a set of fields: a key name, a description shown under its row, a check box, a
 * default and an editor widget. Each check box's listener makes its editor editable only while the
 * box is ticked. The optimizer combo box at the top drives a tabbed pane whose tabs are in the
 * same order as the combo entries, so activatePane can use the combo index as the tab index.
 * export reads the ticked rows in key order, and reset writes the defaults back into the editors.
 */
package wannabe.zeus.op;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class OPTParameter extends JPanel
{

   /**
    * Loop bound in activatePane: only tabs 0 to nGroups-1 have their enabled state switched. With
    * 3, the None, Octree and BSPTree tabs are toggled, while Grid3D and the later tabs keep the
    * enabled state they were added with.
    */
   int nGroups=3;
   JTabbedPane tab;
   /**
    * Every option below follows the same pattern. paramN is the key written by export, descN is
    * the label placed under its row, and checkN decides whether export includes it. defaultN seeds
    * the editor here and again in reset. groupN is -1 for the top row and 0, 1 or 2 for the
    * options laid out on the Octree, BSPTree and Grid3D tabs.
    */
   String param1="OPT_Optimizer";
   String desc1="Indica que se tomaran los DE_Nphotons mas cercanos al punto "+
      "donde se calcula la iluminacion.";
   JCheckBox check1= new JCheckBox();
   String  default1="Octree";
   /**
    * Entry order must match the addTab calls in the constructor, because the selected index is
    * also used as the tab index; the default Octree is index 1.
    */
   String values1[]={"None", "Octree", "BSPTree", "Grid3D", "BSPTreeOld", "OctreeH", "Grid3DH", "RGrid3D"};
   JComboBox optimizer= new JComboBox(values1);
   int group1=-1;

   String param2="OPT_MaxDepth";
   String desc2="OcTree. No implementado.";
   JCheckBox check2= new JCheckBox();
   int default2=5;
   Vector1Reader maxDepthOctree= new Vector1Reader(" (entero) ",default2);
   int group2=0;

   String param3="OPT_MaxObjectsNode";
   String desc3="OcTree. No implementado.";
   JCheckBox check3= new JCheckBox();
   int default3=5;
   Vector1Reader maxObjectsNode= new Vector1Reader(" (entero) ",default3);
   int group3=0;

   String param4="OPT_Discretization";
   String desc4="OcTree. No implementado.";
   JCheckBox check4= new JCheckBox();
   String default4="Partitioning";
   String values4[]={"Partitioning", "BoundBox"};
   ListValuesReader discretization=new ListValuesReader(" valor ", values4, default4);
   int group4=0;

   String param5="OPT_TraversalMethod";
   String desc5="OcTree. No implementado.";
   JCheckBox check5= new JCheckBox();
   String default5="Parametric";
   String values5[]={"Parametric", "Gargantini"};
   ListValuesReader traversalMethodOct=
     new ListValuesReader(" valor ", values5, default5);
   int group5=0;

   /**
    * Same key as param2: if both the Octree and the BSPTree depth boxes are ticked, export writes
    * two OPT_MaxDepth lines.
    */
   String param6="OPT_MaxDepth";
   String desc6="BSPTree. No documentado.";
   JCheckBox check6= new JCheckBox();
   int default6=20;
   Vector1Reader maxDepthBSP= new Vector1Reader(" (entero) ",default6);
   int group6=1;

   String param7="OPT_ModoCorte";
   String desc7="BSPTree. No documentado.";
   JCheckBox check7= new JCheckBox();
   String default7="XYZ";
   String values7[]={"XYZ", "MenorCoste"};
   ListValuesReader modoCorte=
     new ListValuesReader(" valor ", values7, default7);
   int group7=1;

   String param8="OPT_MaxObjNode";
   String desc8="BSPTree. No documentado. No implementado.";
   JCheckBox check8= new JCheckBox();
   int default8=5;
   Vector1Reader maxObjNode= new Vector1Reader(" (entero) ",default8);
   int group8=1;

   
   String param9="OPT_Subdivision_X";
   String desc9="Grid3D. No documentado. No implementado.";
   JCheckBox check9= new JCheckBox();
   int default9=10;
   Vector1Reader subdivision_X= new Vector1Reader(" (entero) ",default9);
   int group9=2;

   
   String param10="OPT_Subdivision_Y";
   String desc10="Grid3D. No documentado. No implementado.";
   JCheckBox check10= new JCheckBox();
   int default10=10;
   Vector1Reader subdivision_Y= new Vector1Reader(" (entero) ",default10);
   int group10=2;

   
   String param11="OPT_Subdivision_Z";
   String desc11="Grid3D. No documentado. No implementado.";
   JCheckBox check11= new JCheckBox();
   int default11=10;
   Vector1Reader subdivision_Z= new Vector1Reader(" (entero) ",default11);
   int group11=2;

   
   /**
    * Same key as param5, so ticking both traversal boxes makes export write OPT_TraversalMethod
    * twice.
    */
   String param12="OPT_TraversalMethod";
   String desc12="Grid3D. No documentado. No implementado.";
   JCheckBox check12= new JCheckBox();
   String default12="Amanatides";
   /**
    * Unlike the other choice options, the Grid3D traversal method is free text seeded with
    * Amanatides rather than a fixed list.
    */
   StringReader traversalMethodGrid=
     new StringReader(" valor ", default12);
   int group12=2;

   
   /**
    * Lays out the top optimizer row above a tabbed pane of per-structure options. Each option row
    * holds the check box, the key label and the editor, with its description label below it. Every
    * editor starts non-editable until its box is ticked.
    */
   public OPTParameter()
   {
      setLayout(new ColumnLayout());
      JPanel panel1=new JPanel();
      panel1.setLayout(new ColumnLayout());

      JPanel line1=new JPanel();

      check1.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       // Ticking the box unlocks the combo and switches to the tab of the current
	       // choice. Unticking still calls activatePane, so the tab does not reset.
	       optimizer.setEnabled(check1.isSelected());
	       activatePane(optimizer.getSelectedIndex());
	    }
	 }
	 );

      line1.add(check1);
      line1.add(new JLabel(param1));

      // Disabled to match the unticked state of check1.
      optimizer.setEnabled(false);
      line1.add(new JLabel(" valor "));
      line1.add(optimizer);
      // The default is chosen before the combo's listener is attached below. If the listener were
      // already attached, the selection change would call activatePane while tab is still null,
      // because the tabbed pane is created later.
      optimizer.setSelectedItem(default1);

      optimizer.addActionListener(
	 new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	    {
	       // Each new choice shows its matching tab and enables only that one among the first
	       // nGroups tabs.
	       activatePane(optimizer.getSelectedIndex());
	    }
	 }
	 );

      panel1.add(line1);

      panel1.add(new JLabel(desc1));

      tab=new JTabbedPane();
      
      JPanel panel2=new JPanel();
      panel2.setLayout(new ColumnLayout());

      JPanel line2=new JPanel();


      check2.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       // The tick state is copied straight to the editor's editability; the same wiring
	       // repeats for every option below.
	       maxDepthOctree.setEditable(check2.isSelected());
	   }
	 }
	 );

      line2.add(check2);
      line2.add(new JLabel(param2));

      maxDepthOctree.setEditable(false);
      line2.add(maxDepthOctree);

      panel2.add(line2);
      panel2.add(new JLabel(desc2));

      JPanel panel3=new JPanel();
      panel3.setLayout(new ColumnLayout());

      JPanel line3=new JPanel();


      check3.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       maxObjectsNode.setEditable(check3.isSelected());
	   }
	 }
	 );
      line3.add(check3);
      line3.add(new JLabel(param3));

      maxObjectsNode.setEditable(false);
      line3.add(maxObjectsNode);

      panel3.add(line3);
      panel3.add(new JLabel(desc3));

      JPanel panel4=new JPanel();
      panel4.setLayout(new ColumnLayout());

      JPanel line4=new JPanel();


      check4.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       discretization.setEditable(check4.isSelected());
	   }
	 }
	 );

      line4.add(check4);
      line4.add(new JLabel(param4));

      discretization.setEditable(false);
      line4.add(discretization);

      panel4.add(line4);
      panel4.add(new JLabel(desc4));

      JPanel panel5=new JPanel();
      panel5.setLayout(new ColumnLayout());

      JPanel line5=new JPanel();

      check5.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       traversalMethodOct.setEditable(check5.isSelected());
	   }
	 }
	 );

      line5.add(check5);
      line5.add(new JLabel(param5));

      traversalMethodOct.setEditable(false);
      line5.add(traversalMethodOct);

      panel5.add(line5);
      panel5.add(new JLabel(desc5));

      JPanel panel6=new JPanel();
      panel6.setLayout(new ColumnLayout());

      JPanel line6=new JPanel();


      check6.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       maxDepthBSP.setEditable(check6.isSelected());
	   }
	 }
	 );

      line6.add(check6);
      line6.add(new JLabel(param6));

      maxDepthBSP.setEditable(false);
      line6.add(maxDepthBSP);

      panel6.add(line6);
      panel6.add(new JLabel(desc6));

      JPanel panel7=new JPanel();
      panel7.setLayout(new ColumnLayout());

      JPanel line7=new JPanel();


      check7.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       modoCorte.setEditable(check7.isSelected());
	   }
	 }
	 );
      line7.add(check7);
      line7.add(new JLabel(param7));

      modoCorte.setEditable(false);
      line7.add(modoCorte);

      panel7.add(line7);
      panel7.add(new JLabel(desc7));

      JPanel panel8=new JPanel();
      panel8.setLayout(new ColumnLayout());

      JPanel line8=new JPanel();


      check8.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       maxObjNode.setEditable(check8.isSelected());
	   }
	 }
	 );

      line8.add(check8);
      line8.add(new JLabel(param8));

      maxObjNode.setEditable(false);
      line8.add(maxObjNode);

      panel8.add(line8);
      panel8.add(new JLabel(desc8));


      JPanel panel9=new JPanel();
      panel9.setLayout(new ColumnLayout());

      JPanel line9=new JPanel();


      check9.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       subdivision_X.setEditable(check9.isSelected());
	   }
	 }
	 );

      line9.add(check9);
      line9.add(new JLabel(param9));

      subdivision_X.setEditable(false);
      line9.add(subdivision_X);

      panel9.add(line9);
      panel9.add(new JLabel(desc9));

      JPanel panel10=new JPanel();
      panel10.setLayout(new ColumnLayout());

      JPanel line10=new JPanel();


      check10.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       subdivision_Y.setEditable(check10.isSelected());
	   }
	 }
	 );

      line10.add(check10);
      line10.add(new JLabel(param10));

      subdivision_Y.setEditable(false);
      line10.add(subdivision_Y);

      panel10.add(line10);
      panel10.add(new JLabel(desc10));

      JPanel panel11=new JPanel();
      panel11.setLayout(new ColumnLayout());

      JPanel line11=new JPanel();


      check11.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       subdivision_Z.setEditable(check11.isSelected());
	   }
	 }
	 );

      line11.add(check11);
      line11.add(new JLabel(param11));

      subdivision_Z.setEditable(false);
      line11.add(subdivision_Z);

      panel11.add(line11);
      panel11.add(new JLabel(desc11));

      JPanel panel12=new JPanel();
      panel12.setLayout(new ColumnLayout());

      JPanel line12=new JPanel();


      check12.addActionListener(
	 new ActionListener()
	 {
	    public void actionPerformed(ActionEvent e)
	    {
	       traversalMethodGrid.setEditable(check12.isSelected());
	   }
	 }
	 );

      line12.add(check12);
      line12.add(new JLabel(param12));

      traversalMethodGrid.setEditable(false);
      line12.add(traversalMethodGrid);

      panel12.add(line12);
      panel12.add(new JLabel(desc12));


      add(panel1);

      // sub1, sub2 and sub3 stack the option panels of groups 0, 1 and 2; they become tabs 1, 2
      // and 3 (Octree, BSPTree, Grid3D).
      JPanel sub1=new JPanel();
      sub1.setLayout(new ColumnLayout());
      sub1.add(panel2);
      sub1.add(panel3);
      sub1.add(panel4);
      sub1.add(panel5);

      JPanel sub2=new JPanel();
      sub2.setLayout(new ColumnLayout());
      sub2.add(panel6);
      sub2.add(panel7);
      sub2.add(panel8);

      JPanel sub3=new JPanel();
      sub3.setLayout(new ColumnLayout());
      sub3.add(panel9);
      sub3.add(panel10);
      sub3.add(panel11);
      sub3.add(panel12);
      
      // Added in the same order as values1 so each combo index maps to exactly one tab; None and
      // the last four structures get empty panels.
      tab.addTab("None", null, new JPanel());
      tab.addTab("Octree", null, sub1);
      tab.addTab("BSPTree", null, sub2);
      tab.addTab("Grid3D", null, sub3);

      tab.addTab("BSPTreeOld", null, new JPanel());
      tab.addTab("OctreeH", null, new JPanel());
      tab.addTab("Grid3DH", null, new JPanel());
      tab.addTab("RGrid3D", null, new JPanel());

      // Starts on the tab of the default choice, Octree at index 1. The pane as a whole is then
      // disabled, so clicks on its tabs are ignored, and only activatePane changes which tab is
      // shown.
      tab.setSelectedIndex(optimizer.getSelectedIndex());
      tab.setEnabled(false);

      add(tab);
     }

   /**
    * Shows tab paneNumber, then enables that tab and disables the rest among indices 0 to
    * nGroups-1. For example, paneNumber 2 (BSPTree) shows tab 2, enables it and disables tabs 0
    * and 1. For paneNumber 3 (Grid3D), tab 3 is shown while tabs 0 to 2 are all disabled.
    */
   protected void activatePane(int paneNumber)
   {
      tab.setSelectedIndex(paneNumber);
      for (int i = 0; i < nGroups; ++i)
	 {
	    if (paneNumber == i)
	       tab.setEnabledAt(i, true);
	    else
	       tab.setEnabledAt(i, false);
	 }
   }
   
   /**
    * Builds one line per ticked option, in order param1 to param12. Each line is the key, a tab
    * and the editor's current value, ended by OPCreator.newline. Unticked options are left out,
    * and with none ticked the result is an empty string. Example: with only check1 ticked and
    * Octree chosen, the result is OPT_Optimizer, a tab, Octree and the newline.
    */
   public String export()
   {
      StringBuffer txt = new StringBuffer();
      String begin="\n// OPT Parameters \n";

      if (check1.isSelected())
	 txt.append(param1+"\t"+optimizer.getSelectedItem()+OPCreator.newline);

      if (check2.isSelected())
	 txt.append(param2+"\t"+maxDepthOctree.getData()+OPCreator.newline);

      if (check3.isSelected())
	 txt.append(param3+"\t"+maxObjectsNode.getData()+OPCreator.newline);

      if (check4.isSelected())
	 txt.append(param4+"\t"+discretization.getData()+OPCreator.newline);

      if (check5.isSelected())
	 txt.append(param5+"\t"+traversalMethodOct.getData()+OPCreator.newline);

    if (check6.isSelected())
	 txt.append(param6+"\t"+maxDepthBSP.getData()+OPCreator.newline);

      if (check7.isSelected())
	 txt.append(param7+"\t"+modoCorte.getData()+OPCreator.newline);

      if (check8.isSelected())
	 txt.append(param8+"\t"+maxObjNode.getData()+OPCreator.newline);

      if (check9.isSelected())
	 txt.append(param9+"\t"+subdivision_X.getData()+OPCreator.newline);

      if (check10.isSelected())
	 txt.append(param10+"\t"+subdivision_Y.getData()+OPCreator.newline);

      if (check11.isSelected())
	 txt.append(param11+"\t"+subdivision_Z.getData()+OPCreator.newline);

      if (check12.isSelected())
	 txt.append(param12+"\t"+traversalMethodGrid.getData()+OPCreator.newline);

      if (txt.length() > 0)
	 return txt.toString();
      else
	 return "";
   }

   /**
    * Writes each option's default back into its editor when that option's check box is enabled. It
    * tests isEnabled, not isSelected, so the tick state does not decide which options are reset,
    * and the ticks themselves are left unchanged.
    */
   public void reset()
   {
      if (check1.isEnabled())
	 optimizer.setSelectedItem(default1);

      if (check2.isEnabled())
	 maxDepthOctree.setData(default2);

      if (check3.isEnabled())
	 maxObjectsNode.setData(default3);

      if (check4.isEnabled())
	 discretization.setData(default4);

      if (check5.isEnabled())
	 traversalMethodOct.setData(default5);

      if (check6.isEnabled())
	 maxDepthBSP.setData(default6);

      if (check7.isEnabled())
	 modoCorte.setData(default7);

      if (check8.isEnabled())
     	 maxObjNode.setData(default8);

      if (check9.isEnabled())
	 subdivision_X.setData(default9);

      if (check10.isEnabled())
	 subdivision_Y.setData(default10);

      if (check11.isEnabled())
	 subdivision_Z.setData(default11);

      if (check12.isEnabled())
	 traversalMethodGrid.setData(default12);
   }

}
