package wannabe.realistic.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/***************************************************************
 * Bag
| 
| Bag template to group elements of the GUI and set the
| default window on gui elements
***************************************************************/
public class Bag extends Panel
{
	// Color used in all panels on the applet
	public static Color color_panel = new Color(204,204,204);

	// All button sizes in the app
	public static Dimension component_tiny_button_size = new Dimension(14, -1);
	/**
	 * A width of -1 is stored as the height, leaving the height open for the layout to decide.
	 */
	public static Dimension component_normal_button_size = new Dimension(24, -1);
	public static Dimension component_number_text_size = new Dimension(44, -1);
	public static Dimension component_wide_text_size  = new Dimension(260, -1);
	public static Dimension component_full_text_size  = new Dimension(288, -1);

	// No objects to create
	Bag(){}


	/***************************************************************
	 * GridBagContstraints StdConstraintsFillMax
	| 
	| Return a default set of constraints for the use of
	| GridBagLayout that fills all the available space
	| 
	| enters: NONE
	| return: GridBagConstraints default base set of constraints
	***************************************************************/
	public static GridBagConstraints StdConstraintsFillMax()
	{
		GridBagConstraints result = new GridBagConstraints();
		// REMAINDER makes the component the last one in its row, so the next component starts a
		// new row.
		result.gridwidth = GridBagConstraints.REMAINDER;
		// Weights of 1.0 let the cell take extra space in both directions, and fill BOTH stretches
		// the component into it.
		result.weightx = 1.0;
		result.weighty = 1.0;
		result.fill = GridBagConstraints.BOTH;
		return result;
	}


	public static GridBagConstraints StdConstraintsFillMax(Insets insets) 
	{
		// The insets object is stored by reference, not copied, so later changes to it affect
		// these constraints.
		GridBagConstraints result = StdConstraintsFillMax();
		result.insets = insets;
		return result;
	}


	public static GridBagConstraints StdConstraints()
	{
		GridBagConstraints result = new GridBagConstraints();
		// Anchor WEST keeps components left-aligned without stretching them.
		result.anchor = GridBagConstraints.WEST;
		return result;
	}


	public static GridBagConstraints StdConstraints(Insets insets)
	{
		GridBagConstraints result = StdConstraints();
		result.insets = insets;
		return result;
	}


	/***************************************************************
	 * GridBagContstraints StdConstraintsNewLine
	| 
	| Return a default set of constraints for the use of
	| GridBagLayout with new line on the web based applications
	| 
	| enters: NONE
	| return: GridBagConstraints default base set of constraints
	***************************************************************/
	public static GridBagConstraints StdConstraintsNewLine()
	{
		GridBagConstraints result = new GridBagConstraints();
		result.gridwidth = GridBagConstraints.REMAINDER;
		result.anchor = GridBagConstraints.WEST;
		return result;
	}


	public static GridBagConstraints StdConstraintsNewLine(Insets insets) 
	{
		GridBagConstraints result = StdConstraintsNewLine();
		result.insets = insets;
		return result;
	}


	/***************************************************************
	 * Panel StdPanel
	| 
	| Create a thin color panel as an standard.
	| 
	| enters: NONE
	| return: Panel thin panel for all the applet GUI
	***************************************************************/
	public static Panel StdPanel()
	{
		// Every standard panel gets the shared color_panel background and a GridBagLayout, so the
		// StdConstraints helpers suit its children.
		Panel result = new Panel();
		result.setBackground(color_panel);
		result.setLayout(new GridBagLayout());
		return result;
	}
}
