/*
 * Static helpers for the game screens: they map numeric type codes to image indices, build
 * two-line score and timer labels, centre AndEngine shapes, and pick a background file name at
 * random. The label methods share one static buffer and the minutes and seconds fields, so each
 * call overwrites the previous call's values.
 */
package com.zalrinex.vacantgame;

import java.util.Random;

import org.anddev.andengine.entity.shape.Shape;

public class Util {

	/**
	 * Rebuilt on every format call, so a returned string never shares the buffer with a later one.
	 */
	private static StringBuffer builder;
	private static int minutes, seconds;

	/* Method provides index for level container */
	public static int getContainerIndex(int container_type) {
		int ind = 0;
		// Codes 0 to 6 map to themselves, and any other code, including a negative one, maps to 7.
		// For example, 3 gives 3, while 9 and -1 both give 7.
		switch (container_type) {
		case 0:
			ind = 0;
			break;
		case 1:
			ind = 1;
			break;
		case 2:
			ind = 2;
			break;
		case 3:
			ind = 3;
			break;
		case 4:
			ind = 4;
			break;
		case 5:
			ind = 5;
			break;
		case 6:
			ind = 6;
			break;
		default:
			ind = 7;
			break;
		}
		return ind;
	}
	
	/* Method provides tile images index */
	public static int getTileIndex(int tile_type) {
		int ind = 0;
		// Uses the same mapping as getContainerIndex: 0 to 6 map to themselves, and every other
		// value maps to 7.
		switch (tile_type) {
		case 0:
			ind = 0;
			break;
		case 1:
			ind = 1;
			break;
		case 2:
			ind = 2;
			break;
		case 3:
			ind = 3;
			break;
		case 4:
			ind = 4;
			break;
		case 5:
			ind = 5;
			break;
		case 6:
			ind = 6;
			break;
		default:
			ind = 7;
			break;
		}
		return ind;
	}

	/* formats string */
	public static String formatString(int amount) {
		builder = new StringBuffer("Score\n");
		// Both branches append the number without padding, so 5 gives "Score\n5" and 42 gives
		// "Score\n42".
		if (amount < 10) {
			return builder.append(amount).toString();
		}
		return builder.append(amount).toString();
	}

	/* level info is always empty */
	public static String formatLevel(int amount) {
		return "";
	}

	/* formats time to be displayed */
	public static String formatTime(int amount) {
		// Splits a count of seconds into parts, for example 125 gives minutes 2 and seconds 5,
		// which the code below renders as "Timer\n02:05".
		minutes = amount / 60;
		seconds = amount % 60;
		builder = new StringBuffer("Timer\n");
		// Zero or negative input returns the fixed label before the split values are used, so
		// negative times never print.
		if (amount <= 0) {
			return "Timer\n00:00";
		} else if ((minutes < 10)) {
			// Pads only single-digit minutes, so 6000 seconds prints as "100:00".
			builder.append("0").append(minutes);
		} else {
			builder.append(minutes);
		}
		builder.append(":");
		if (seconds < 10) {

			builder.append("0").append(seconds);
		} else {
			builder.append(seconds);
		}
		return builder.toString();
	}

	/* To center a child in a parent */
	public static void centerChildInParent(Shape ParentReference,
			Shape ChildToBeCentered) {
		// Uses only the two sizes and not the parent's position, so the result is the centre only
		// when the child is positioned in the parent's own coordinates. For example, a parent 200
		// wide and a child 50 wide give x = 75.
		float new_child_x_position = (ParentReference.getWidth() - ChildToBeCentered
				.getWidth()) * 0.5f;
		float new_child_y_position = (ParentReference.getHeight() - ChildToBeCentered
				.getHeight()) * 0.5f;
		ChildToBeCentered.setPosition(new_child_x_position,
				new_child_y_position);
	}

	/* To center a shape in another shape */
	public static void centerShapeInShape(Shape shapeA, Shape shapeB) {
		// Adds shapeA's position, so both shapes must share one coordinate space, such as two
		// children of the same parent.
		float new_x_position = shapeA.getX()
				+ (shapeA.getWidth() - shapeB.getWidth()) * 0.5f;
		float new_y_position = shapeA.getY()
				+ (shapeA.getHeight() - shapeB.getHeight()) * 0.5f;
		shapeB.setPosition(new_x_position, new_y_position);
	}

	/* To center a shape within another shape horizontally */
	public static void centerChildInParentHorizontally(Shape ParentReference,
			Shape ChildToBeCentered) {
		float new_child_x_position = (ParentReference.getWidth() - ChildToBeCentered
				.getWidth()) * 0.5f;
		ChildToBeCentered.setPosition(new_child_x_position,
				ChildToBeCentered.getY());
	}

	/* To center a shape within another shape vertically */
	public static void centerChildInParentVertically(Shape ParentReference,
			Shape ChildToBeCentered) {
		float new_child_y_position = (ParentReference.getHeight() - ChildToBeCentered
				.getHeight()) * 0.5f;
		ChildToBeCentered.setPosition(ChildToBeCentered.getX(),
				new_child_y_position);
	}

	/* To center a shape with in scene horizontally */
	public static void centerChildInSceneHorizontally(int width_of_camera,
			int height_of_camera, Shape ChildToBeCentered) {
		float new_child_x_position = (width_of_camera - ChildToBeCentered
				.getWidth()) * 0.5f;
		ChildToBeCentered.setPosition(new_child_x_position,
				ChildToBeCentered.getY());
	}

	/* To center a shape with in scene */
	public static void centerChildInScene(int width_of_camera,
			int height_of_camera, Shape ChildToBeCentered) {
		float new_child_x_position = (width_of_camera - ChildToBeCentered
				.getWidth()) * 0.5f;
		float new_child_y_position = (height_of_camera - ChildToBeCentered
				.getHeight()) * 0.5f;
		ChildToBeCentered.setPosition(new_child_x_position,
				new_child_y_position);
	}

	/********************
	 * Only for this game
	 *******************/
	public static boolean randomBoolean(int qty) {
		// Returns true only when qty is exactly 3, whatever the other values.
		if (qty == 3)
			return true;
		else
			return false;
	}

	/*
	 * method provides random background to the game play scene
	 */
	public static String getBackground() {
		Random r = new Random();
		// nextInt(4) yields 0 to 3, and 3 falls to the default branch.
		int val = r.nextInt(4);
		switch (val) {
		case 0:
			return "orange0.jpg";
		case 1:
			return "orange1.jpg";
		case 2:
			return "orange2.jpg";
		default:
			return "orange2.jpg";
		}

	}

}
