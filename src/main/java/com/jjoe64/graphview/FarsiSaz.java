/*
 * Converts a Persian string into a string of substitute characters laid out right to left, line by
 * line. FarsiString walks the input once. For each letter it uses charType on the previous,
 * current and next character to pick one of four forms, then prepends that form's character to
 * outputText, so each line comes out reversed. A lam directly followed by an alef becomes one
 * ligature, and a space starts a new line once more than TextSize letters have been counted. At
 * the end the text is split on newlines and rebuilt so the lines keep their input order.
 */
package com.jjoe64.graphview;

import java.util.Arrays;

public class FarsiSaz {
	String[] charAndType1 = { "\u0622", "\u0627", "\u0628", "\u067e", "\u062a",
			"\u062b", "\u062c", "\u0686", "\u062d", "\u062e", "\u062f", "\u0630",
			"\u0631", "\u0632", "\u0698", "\u0633", "\u0634", "\u0635", "\u0636",
			"\u0637", "\u0638", "\u0639", "\u063a", "\u0641", "\u0642", "\u06a9",
			"\u06af", "\u0644", "\u0645", "\u0646", "\u0648", "\u0624", "\u0647",
			"\u06cc", "\u0626", "\u0621", "\u060c", ".", "\u060c", "-", "!", " ",
			":", "(", ")", "\n", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"/", "," };

	// 2 = joins only to the previous letter, 3 = joins on both sides, 0 = does not join
	int[] charAndType2 = { 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 3, 3, 3, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * These fields are read and updated by FarsiString and reset on entry, so each call starts
	 * afresh.
	 */
	String outputText = "";
	/**
	 * Holds the four forms of the current letter. Each switch case refills it and then reads the
	 * slot chosen by glyphForm, which is always 0 to 3.
	 */
	char[] myChar = { ' ', ' ', ' ', ' ' };
	int glyphForm = 0;
	/**
	 * Code of the character being emitted. 0 matches no case, so the alef swallowed by a lam-alef
	 * emits nothing, and 2000 selects the ligature case.
	 */
	int myCharU = 32;
	/**
	 * Letters counted on the current output line. Only codes of 1548 and up add to it, so spaces,
	 * digits and ASCII punctuation do not.
	 */
	int charCount = 0;
	/**
	 * Number of newlines put into outputText, from the input and from wrapping alike. After the
	 * loop it is the index of the last piece of the split.
	 */
	int lineIndex = 0;
	/**
	 * Set by a lam whose next character is an alef, so the following iteration emits nothing for
	 * that alef.
	 */
	boolean skipNextChar = false;
	/**
	 * Its 40 initial slots are replaced wholesale by the split result after the loop.
	 */
	String[] zLine = { "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "" };

	// A character missing from charAndType1 does not join.
	int charType(char c) {
		// indexOf compares one-character strings with equals in a linear scan, which runs up to
		// three times per input character.
		int i = Arrays.asList(charAndType1).indexOf("" + c);
		return i < 0 ? 0 : charAndType2[i];
	}

	/**
	 * Returns the reshaped text with every line, the last one included, ending in "\n". Empty
	 * input gives just "\n", and null input fails at toCharArray. TextSize is the letter count
	 * after which the next space starts a new line.
	 */
	public String FarsiString(String inString, int TextSize) {
		char[] SSS = inString.toCharArray();
		outputText = "";
		charCount = 0;
		lineIndex = 0;
		skipNextChar = false;
		for (int ci = 0; ci <= SSS.length - 1; ci++) {
			// -1 marks a missing neighbour at either end of the string. The first-character and
			// last-character branches below decide those positions.
			int preCharType = -1;
			int postCharType = -1;
			if (ci > 0) {
				preCharType = charType(SSS[ci - 1]);

			}
			int charType = charType(SSS[ci]);

			if (ci < SSS.length - 1) {
				postCharType = charType(SSS[ci + 1]);

			}
			// Defaults to the input code. The skip and lam-alef checks below may override it
			// before the switch.
			myCharU = SSS[ci];

			// Spaces, ASCII punctuation, digits and '/' are emitted here, either unchanged or
			// through a fixed one-to-one replacement, and they never use glyphForm. Because every
			// character is prepended, ')' emits "(" and '(' emits ")", so the brackets still face
			// the right way once the line is reversed: input "(ب)" comes out as "(", then the
			// letter, then ")".
			if (SSS[ci] == 32)
				outputText = " " + outputText;
			else if (SSS[ci] == '.')
				outputText = "." + outputText;
			else if (SSS[ci] == '-')
				outputText = "-" + outputText;
			else if (SSS[ci] == '!')
				outputText = "!" + outputText;
			else if (SSS[ci] == ':')
				outputText = ":" + outputText;
			else if (SSS[ci] == ')')
				outputText = "(" + outputText;
			else if (SSS[ci] == '(')
				outputText = ")" + outputText;
			else if (SSS[ci] == '0')
				outputText = "┌" + outputText;
			else if (SSS[ci] == '1')
				outputText = "┐" + outputText;
			else if (SSS[ci] == '2')
				outputText = "└" + outputText;
			else if (SSS[ci] == '3')
				outputText = "┘" + outputText;
			else if (SSS[ci] == '4')
				outputText = "├" + outputText;
			else if (SSS[ci] == '5')
				outputText = "┤" + outputText;
			else if (SSS[ci] == '6')
				outputText = "┬" + outputText;
			else if (SSS[ci] == '7')
				outputText = "┴" + outputText;
			else if (SSS[ci] == '8')
				outputText = "┼" + outputText;
			else if (SSS[ci] == '9')
				outputText = "═" + outputText;
			else if (SSS[ci] == '/') {
				outputText = "\u0469" + outputText;
			}
			else if (SSS[ci] == ',')
				outputText = "," + outputText;
			else if (ci == 0 && postCharType != 0)
				glyphForm = 2;
			else if (ci == 0 && postCharType == 0)
				glyphForm = 0;
			else if (ci == SSS.length - 1 && preCharType != 3)
				glyphForm = 0;
			else if (ci == SSS.length - 1 && preCharType == 3)
				glyphForm = 1;
			else {
				// Reached only for a middle letter, so this condition always holds. The ifs are
				// not exclusive, and each later match overrides earlier ones. For example, with a
				// previous letter of type 3 and a following non-joiner, the first test sets 2 and
				// the post-0/pre-3 test then sets 1. With a previous letter of type 2 and a next
				// letter of type 3, glyphForm is set to 3 and then to 2.
				if (ci != 0 && ci != SSS.length - 1) {
					if (postCharType != 3)
						glyphForm = 2;
					if (postCharType == 3 && preCharType != 0)
						glyphForm = 3;
					if (postCharType != 3 && preCharType == 2)
						glyphForm = 2;
					if (postCharType != 3 && preCharType == 0)
						glyphForm = 0;
					if (postCharType == 3 && preCharType == 0)
						glyphForm = 2;
					if (postCharType == 0 && preCharType == 3)
						glyphForm = 1;
					if (postCharType == 0 && preCharType == 2)
						glyphForm = 0;
					if (postCharType == 2 && preCharType == 0)
						glyphForm = 2;
					if (postCharType == 2 && preCharType == 3)
						glyphForm = 3;
					if (postCharType == 3 && preCharType == 2)
						glyphForm = 2;
					// Comes last, so it overrides everything above: a type-2 letter after another
					// type-2 letter takes form 0 whatever follows.
					if (charType == 2 && preCharType == 2)
						glyphForm = 0;
				}
			}

			// A one-letter string would take form 2 from the first-character rule, because its
			// missing neighbour reads as -1. This forces it to form 0.
			if (SSS.length == 1)
				glyphForm = 0;
			// Clears the flag when the swallowed alef is reached, so only that one character is
			// dropped. With myCharU at 0, no case matches and the letter counter ignores it.
			if (skipNextChar) {
				myCharU = 0;
				skipNextChar = false;
			}
			// لام الف: the lam takes the ligature and the alef after it is skipped
			if (ci < SSS.length - 1 && SSS[ci] == 0x644 && SSS[ci + 1] == 0x627) {

				// The ligature uses the glyphForm worked out for the lam, whose next character is
				// the alef (type 2).
				myCharU = 2000;
				skipNextChar = true;
			}
			// A code with no case here adds nothing more. A letter outside the table, such as a
			// Latin one, is therefore dropped.
			switch (myCharU) {
			// An input newline starts a new output line and resets the letter count. It is
			// prepended like everything else, so the split after the loop can undo the line
			// reversal.
			case 0x0a:
				outputText = "\n" + outputText;
				lineIndex++;
				charCount = 0;
				break;
			// ،
			case 1548:
				// The comma and the hamza each map to a single character whatever the glyphForm.
				outputText = '\u0466' + outputText;
				break;
			// ء
			case 0x621:
				outputText = '\u0474' + outputText;
				break;
			// ا
			case 0x627:
				// Forms 2 and 3 repeat forms 0 and 1, so this letter only distinguishes whether it
				// joins the previous letter. Every other type-2 letter follows the same pattern.
				myChar[0] = '\u0477';
				myChar[1] = '\u0478';
				myChar[2] = '\u0477';
				myChar[3] = '\u0478';
				outputText = myChar[glyphForm] + outputText;
				break;
			// لا
			case 2000:
				myChar[0] = '\u0463';
				myChar[1] = '\u0462';
				myChar[2] = '\u0463';
				myChar[3] = '\u0462';
				outputText = myChar[glyphForm] + outputText;
				break;
			// &#1688;
			case 1688:
				myChar[0] = '\u03f6';
				myChar[1] = '\u0400';
				myChar[2] = '\u03f6';
				myChar[3] = '\u0400';
				outputText = myChar[glyphForm] + outputText;
				break;

			// Forms 1 and 3 of this letter emit a space.
			case 0x622:
				myChar[0] = '\u0473';
				myChar[1] = ' ';
				myChar[2] = '\u0473';
				myChar[3] = ' ';
				outputText = myChar[glyphForm] + outputText;
				break;
			case 0x624:
				myChar[0] = '\u0470';
				myChar[1] = '\u0471';
				myChar[2] = '\u0470';
				myChar[3] = '\u0471';
				outputText = myChar[glyphForm] + outputText;
				break;
			// Forms 0 and 1 emit a space, and only forms 2 and 3 give a distinct character. The
			// slots are filled out of order but are indexed the same way.
			case 0x626:
				myChar[0] = ' ';
				myChar[2] = '\u0475';
				myChar[1] = ' ';
				myChar[3] = '\u0476';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ب
			case 0x628:
				myChar[0] = '\u0479';
				myChar[1] = '\u047a';
				myChar[2] = '\u047b';
				myChar[3] = '\u047c';
				outputText = myChar[glyphForm] + outputText;
				break;
			// پ
			case 0x67e:
				myChar[0] = '\u0464';
				myChar[1] = '\u0465';
				myChar[2] = '\u03f0';
				myChar[3] = '\u03f1';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ت
			case 0x62a:
				myChar[0] = '\u047d';
				myChar[1] = '\u047e';
				myChar[2] = '\u047f';
				myChar[3] = '\u0480';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ث
			case 0x62b:
				myChar[0] = '\u0481';
				myChar[1] = '\u0482';
				myChar[2] = '\u0483';
				myChar[3] = '\u0484';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ج
			case 0x62c:
				myChar[0] = '\u046c';
				myChar[1] = '\u046d';
				myChar[2] = '\u0488';
				myChar[3] = '\u0489';
				outputText = myChar[glyphForm] + outputText;
				break;
			case 0x686:
				myChar[0] = '\u03f2';
				myChar[1] = '\u03f3';
				myChar[2] = '\u03f4';
				myChar[3] = '\u03f5';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ح
			case 0x62d:
				myChar[0] = '\u048a';
				myChar[1] = '\u048b';
				myChar[2] = '\u048c';
				myChar[3] = '\u048d';
				outputText = myChar[glyphForm] + outputText;
				break;
			// خ
			case 0x62e:
				myChar[0] = '\u048e';
				myChar[1] = '\u048f';
				myChar[2] = '\u0494';
				myChar[3] = '\u0495';
				outputText = myChar[glyphForm] + outputText;
				break;
			// د
			case 0x62f:
				myChar[0] = '\u0498';
				myChar[1] = '\u0499';
				myChar[2] = '\u0498';
				myChar[3] = '\u0499';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ذ
			case 0x630:
				myChar[0] = '\u049e';
				myChar[1] = '\u049f';
				myChar[2] = '\u049e';
				myChar[3] = '\u049f';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ر
			case 0x631:
				myChar[0] = '\u04a0';
				myChar[1] = '\u04a1';
				myChar[2] = '\u04a0';
				myChar[3] = '\u04a1';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ز
			case 0x632:
				myChar[0] = '\u04a4';
				myChar[1] = '\u04a5';
				myChar[2] = '\u04a4';
				myChar[3] = '\u04a5';
				outputText = myChar[glyphForm] + outputText;
				break;
			// س
			case 0x633:
				myChar[0] = '\u04a6';
				myChar[1] = '\u04a7';
				myChar[2] = '\u04a8';
				myChar[3] = '\u04a9';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ش
			case 0x634:
				myChar[0] = '\u04aa';
				myChar[1] = '\u04ab';
				myChar[2] = '\u04ac';
				myChar[3] = '\u04ad';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ص
			case 0x635:
				myChar[0] = '\u04b4';
				myChar[1] = '\u04b5';
				myChar[2] = '\u04b6';
				myChar[3] = '\u04b7';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ض
			case 0x636:
				myChar[0] = '\u04bc';
				myChar[1] = '\u04bd';
				myChar[2] = '\u04be';
				myChar[3] = '\u04bf';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ط
			case 0x637:
				myChar[0] = '\u04c0';
				myChar[1] = '\u04c1';
				myChar[2] = '\u04c2';
				myChar[3] = '\u04c3';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ظ
			case 0x638:
				myChar[0] = '\u04c4';
				myChar[1] = '\u04c5';
				myChar[2] = '\u04c6';
				myChar[3] = '\u04c7';
				outputText = myChar[glyphForm] + outputText;
				break;
			case 0x639:
				myChar[0] = '\u04c8';
				myChar[1] = '\u04c9';
				myChar[2] = '\u04ca';
				myChar[3] = '\u04cb';
				outputText = myChar[glyphForm] + outputText;
				break;
			case 0x63a:
				myChar[0] = '\u04cc';
				myChar[1] = '\u04cd';
				myChar[2] = '\u04ce';
				myChar[3] = '\u04d0';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ف
			case 0x641:
				myChar[0] = '\u04d1';
				myChar[1] = '\u04d2';
				myChar[2] = '\u04d3';
				myChar[3] = '\u04d4';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ق
			case 0x642:
				myChar[0] = '\u04d5';
				myChar[1] = '\u04d6';
				myChar[2] = '\u04d7';
				myChar[3] = '\u04da';
				outputText = myChar[glyphForm] + outputText;
				break;
			case 0x6af:
				myChar[0] = '\u040d';
				myChar[1] = '\u0450';
				myChar[2] = '\u045d';
				myChar[3] = '\u03e1';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ل
			case 0x644:
				myChar[0] = '\u04df';
				myChar[1] = '\u04e0';
				myChar[2] = '\u04e1';
				myChar[3] = '\u04e2';
				outputText = myChar[glyphForm] + outputText;
				break;
			case 0x645:
				myChar[0] = '\u04e3';
				myChar[1] = '\u04e4';
				myChar[2] = '\u04e5';
				myChar[3] = '\u04e6';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ن
			case 0x646:
				myChar[0] = '\u04e7';
				myChar[1] = '\u04ea';
				myChar[2] = '\u04eb';
				myChar[3] = '\u04ec';
				outputText = myChar[glyphForm] + outputText;
				break;
			// ه
			case 0x647:
				myChar[0] = '\u04ed';
				myChar[1] = '\u04ee';
				myChar[2] = '\u04ef';
				myChar[3] = '\u04f0';
				outputText = myChar[glyphForm] + outputText;
				break;
			case 0x648:
				myChar[0] = '\u04f1';
				myChar[1] = '\u04f2';
				myChar[2] = '\u04f1';
				myChar[3] = '\u04f2';
				outputText = myChar[glyphForm] + outputText;
				break;
			// &#1740;
			case 1740:
				myChar[0] = '\u04f3';
				myChar[1] = '\u04f4';
				myChar[2] = '\u04f5';
				myChar[3] = '\u04f8';
				outputText = myChar[glyphForm] + outputText;
				break;
			// &#1705;
			case 1705:
				myChar[0] = '\u04db';
				myChar[1] = '\u04dc';
				myChar[2] = '\u04dd';
				myChar[3] = '\u04de';
				outputText = myChar[glyphForm] + outputText;
				break;

			}

			// The ligature (2000) counts as one letter even though it covers two input characters,
			// and the swallowed alef (0) counts as none.
			if (myCharU >= 1548)
				charCount++;

			// A line breaks only at a space, after that space has been prepended, so the space
			// stays on the line it ends. For example, with TextSize 3, four letters then a space
			// bring charCount to 4 and trigger a break, while three letters then a space do not.
			if (charCount > TextSize && SSS[ci] == 32) {
				outputText = "\n" + outputText;
				charCount = 0;
				lineIndex++;
			}

		}
		// The -1 limit keeps trailing empty pieces, so the split has exactly lineIndex + 1
		// entries. The loop below relies on that count.
		zLine = outputText.split("\n", -1);

		if (lineIndex == 0)
			zLine[0] = outputText;

		outputText = "";

		// Prepending the pieces again reverses their order. Input "X\nY" builds outputText "Y\nX",
		// which splits into ["Y","X"] and is rebuilt as "X\nY\n". This restores the input line
		// order while each line's characters stay reversed.
		for (int i = 0; i <= lineIndex; i++) {

			outputText = zLine[i] + "\n" + outputText;
		}

		return outputText;

	}

}
