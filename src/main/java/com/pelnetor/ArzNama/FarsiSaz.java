/*
 * Converts a string of Persian text into a string of replacement codes, one per letter shape, laid
 * out in reverse for left-to-right drawing. FarsiString walks the input once and uses charType to
 * look up how each letter and its two neighbours join. From that it picks one of four shapes and
 * prepends the chosen code, so each line comes out reversed. Lines break at input newlines or at
 * the first space after more than textSize letters, and the finished lines are put back in
 * top-to-bottom order. Working values live in instance fields, which FarsiString resets at the
 * start of each call.
 */
package com.pelnetor.ArzNama;

import java.util.Arrays;

public class FarsiSaz {
	   /**
	    * Characters the lookup recognises; an entry's position is its index into charAndType2. The
	    * entry at index 36 is repeated at index 38, and indexOf always finds the first copy.
	    */
	   String[] charAndType1={"\u0622","\u0627","\u0628","\u067e","\u062a","\u062b","\u062c","\u0686","\u062d","\u062e","\u062f"
			   ,"\u0630","\u0631","\u0632","\u0698","\u0633","\u0634","\u0635","\u0636","\u0637","\u0638","\u0639","\u063a",
			   "\u0641","\u0642","\u06a9","\u06af","\u0644","\u0645","\u0646","\u0648","\u0624","\u0647","\u06cc",
			   "\u0626","\u0621","\u060c",".","\u060c","-","!"," ",":","(",")","\n","0","1","2",
			   "3","4","5","6","7","8","9","/",","};
	   // joining type of each entry in charAndType1; entries not set here stay 0
	   int[] charAndType2;
	   {
		   // Values used: 3 for a letter that joins on both sides, 2 for one that joins only to
		   // the letter before it, and 0 for one that joins to nothing; indexes 35 to 57 keep 0.
		   charAndType2	 = new int[58];
		   charAndType2[0] = 2;
		   charAndType2[1] = 2;
		   charAndType2[2] = 3;
		   charAndType2[3] = 3;
		   charAndType2[4] = 3;
		   charAndType2[5] = 3;
		   charAndType2[6] = 3;
		   charAndType2[7] = 3;
		   charAndType2[8] = 3;
		   charAndType2[9] = 3;
		   charAndType2[10] = 2;
		   charAndType2[11] = 2;
		   charAndType2[12] = 2;
		   charAndType2[13] = 2;
		   charAndType2[14] = 2;
		   charAndType2[15] = 3;
		   charAndType2[16] = 3;
		   charAndType2[17] = 3;
		   charAndType2[18] = 3;
		   charAndType2[19] = 3;
		   charAndType2[20] = 3;
		   charAndType2[21] = 3;
		   charAndType2[22] = 3;
		   charAndType2[23] = 3;
		   charAndType2[24] = 3;
		   charAndType2[25] = 3;
		   charAndType2[26] = 3;
		   charAndType2[27] = 3;
		   charAndType2[28] = 3;
		   charAndType2[29] = 3;
		   charAndType2[30] = 2;
		   charAndType2[31] = 2;
		   charAndType2[32] = 3;
		   charAndType2[33] = 3;
		   charAndType2[34] = 3;
	}
    /**
     * Result under construction; every emitted code is prepended, so the text grows leftward.
     */
    String output="";
    /**
     * Scratch table holding the current letter's four forms, indexed by shapeForm: 0 joined on
     * neither side, 1 joined only to the letter before, 2 joined only to the letter after, 3
     * joined on both sides.
     */
    char[] myChar={' ',' ',' ',' '};
    /**
     * shapeForm is not reset per character, so characters handled by the punctuation chain leave
     * the previous value in place. charCount counts letters on the current output line, and
     * lineCount counts the line breaks written so far.
     */
    int	shapeForm=0,
    	myCharU=' ',
    	charCount=0,
    	lineCount=0;
    /**
     * True for exactly one iteration after the lam of a merged pair, so the next character's code
     * is cleared to 0, which no switch case matches.
     */
    boolean lastActionOnLastChar=false;
    /**
     * Receives the lines split from output during reordering; split replaces the initial array.
     */
    String[ ] zLine={"","","","","","","","","","","","","","",
    		"","","","","","","","","","","","","","","","","","","","","","","","","",""};
	public FarsiSaz() {
	}
    // A character missing from charAndType1 joins to nothing.
    int charType(char c) {
        // Linear search by one-character string; the first matching index wins and its joining
        // type is returned.
        int i=Arrays.asList(charAndType1).indexOf(c+"");
        return i<0 ? 0 : charAndType2[i];
    }

    /**
     * Shapes argument, wraps it at textSize letters per line, and returns the lines with a newline
     * after each. An empty argument skips the loop, split yields one empty segment, and the result
     * is a single newline.
     */
    public String FarsiString(String argument, int textSize) {
        char[] argumentT= argument.toCharArray();
        output="";
        charCount=0;
        lineCount=0;
        lastActionOnLastChar=false;

		// Neighbour types come from the input, not from what was emitted, so a merged alef still
		// serves as the lam's following neighbour.
		for(int ci=0;ci<=argumentT.length-1;ci++){
            int 	preCharType=-1,
                    postCharType=-1;
			// At either end of the text the missing neighbour's type stays -1.
			if(ci>0) preCharType=charType(argumentT[ci-1]);

                int charType=charType(argumentT[ci]);
                if(ci<argumentT.length-1) postCharType=charType(argumentT[ci+1]);
                // Starts from the character's own code; the lam-alef check below may replace it
                // with 2000, or with 0 right after such a merge.
                myCharU=(argumentT)[ci];
                // the text is built right to left by prepending each glyph
                if((argumentT)[ci]==' ') output=' '+output;
                else if((argumentT)[ci]=='.') output='.'+output;
                else if((argumentT)[ci]=='-') output='-'+output;
                else if((argumentT)[ci]=='!') output='!'+output;
                else if((argumentT)[ci]==':') output=':'+output;
                else if((argumentT)[ci]==')') output='('+output;
                else if((argumentT)[ci]=='(') output=')'+output;
                else if((argumentT)[ci]=='0') output='\u250c'+output;
                else if((argumentT)[ci]=='1') output='\u2510'+output;
                else if((argumentT)[ci]=='2') output='\u2514'+output;
                else if((argumentT)[ci]=='3') output='\u2518'+output;
                else if((argumentT)[ci]=='4') output='\u251c'+output;
                else if((argumentT)[ci]=='5') output='\u2524'+output;
                else if((argumentT)[ci]=='6') output='\u252c'+output;
                else if((argumentT)[ci]=='7') output='\u2534'+output;
                else if((argumentT)[ci]=='8') output='\u253c'+output;
                else if((argumentT)[ci]=='9') output='\u2550'+output;
                else if((argumentT)[ci]=='/') output='\u0469'+output;
                else if((argumentT)[ci]==',') output=','+output;
                // pick one of the four glyph forms from the joining types of the neighbours
                else if((ci==0 && postCharType!=0)) {shapeForm = 2;}
                else if((ci==0 && postCharType==0)) {shapeForm = 0;}
                else if((ci==argumentT.length-1 && preCharType!=3)) {shapeForm = 0;}
                else if((ci==argumentT.length-1 && preCharType==3)) {shapeForm = 1;}
                else if((ci!=0 && ci!=argumentT.length-1))


                {
                    // The branches before this block cover the ends of the text: the first
                    // character gets form 2 if the next character's type is not 0, else form 0,
                    // and the last character gets form 1 only when the previous type is 3, else
                    // form 0. Here later assignments override earlier ones, so the last matching
                    // rule wins. Example: previous 3 and next 3 give form 3; previous 2 and next 0
                    // end at form 0, because the previous letter does not join forward.
                    if(postCharType!=3) shapeForm=2;
                    if(postCharType==3 && preCharType!=0) shapeForm=3;

                    if(postCharType!=3 && preCharType==2) shapeForm=2;
                    if(postCharType!=3 && preCharType==0) shapeForm=0;

                    if(postCharType==3 && preCharType==0) shapeForm=2;
                    if(postCharType==0 && preCharType==3) shapeForm=1;
                    if(postCharType==0 && preCharType==2) shapeForm=0;
                    if(postCharType==2 && preCharType==0)  shapeForm=2;
                    if(postCharType==2 && preCharType==3)  shapeForm=3;
                    if(postCharType==3 && preCharType==2)  shapeForm=2;
                    if(charType==2 && preCharType==2)  shapeForm=0;
                }

                // In a one-character text postCharType stays -1, which the first-character branch
                // treats as joining and turns into form 2, so it is forced back to 0 here.
                if(argumentT.length==1) shapeForm=0;
                // Runs before the check below, so a flag set for a lam is consumed only on the
                // following iteration; the cleared code also keeps that character out of
                // charCount.
                if (lastActionOnLastChar) {myCharU=0;lastActionOnLastChar=false;}
                // lam followed by alef is drawn as a single ligature glyph in the lam's place,
                // and the alef is skipped
                if (ci<argumentT.length-1){if ((argumentT[ci]=='\u0644') && argumentT[ci+1]=='\u0627') {
                    // 2000 is not the code of any entry in charAndType1 and selects the ligature
                    // case in the switch; its lam neighbours decide the form. Example: a previous
                    // letter of type 3 with the alef after it gives form 3, which equals form 1 in
                    // that table.
                    myCharU=2000;lastActionOnLastChar=true;
                }}
                // Matches the code as a decimal number. Characters the chain above already
                // prepended have no case here and add nothing more. Each letter case fills myChar
                // with four forms and prepends the one at shapeForm; the letters of type 2 repeat
                // forms 0 and 1 in slots 2 and 3, so a join to the next letter never changes them.
                switch (myCharU)
                {
                    // An input newline is not in the punctuation chain, so it arrives here; it
                    // opens a new output line and restarts the letter count.
                    case 10:
                        output="\n"+output;
                        lineCount++;
                        charCount=0;
                        break;
                    // Letters of type 0 emit one fixed code whatever shapeForm holds.
                    case 1569:
                        output=(char)0x474+""+output;
                        break;
                    case 1548:
                        output=(char)0x466+""+output;
                        break;
                    case 1570:
                        myChar[0]=0x473;		myChar[1]=' ';		myChar[2]=0x473;	myChar[3]=' ';
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1740:
                        myChar[0]=0x4f3;	myChar[1]=0x4f4;		myChar[2]=0x4f5;	myChar[3]=0x4f8;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1711:
                        myChar[0]=0x40D;		myChar[1]=0x450;		myChar[2]=0x45D;	myChar[3]=0x3E1;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1662:
                        myChar[0]=0x464;		myChar[1]=0x465;		myChar[2]=0x3F0;	myChar[3]=0x3F1;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1670:
                        myChar[0]=0x3F2;		myChar[1]=0x3F3;		myChar[2]=0x3F4;	myChar[3]=0x3F5;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1688:
                        myChar[0]=0x3F6;		myChar[1]=0x400;		myChar[2]=0x3F6;	myChar[3]=0x400;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1575:
                        myChar[0]=0x477;		myChar[1]=0x478;		myChar[2]=0x477;	myChar[3]=0x478;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1572:
                        myChar[0]=0x470;		myChar[1]=0x471;		myChar[2]=0x470;	myChar[3]=0x471;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1574:
                        myChar[0]=' ';		myChar[1]=' ';		myChar[2]=0x475;	myChar[3]=0x476;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1705:
                        myChar[0]=0x4db;		myChar[1]=0x4dc;	myChar[2]=0x4dd;	myChar[3]=0x4de;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    // Reached only through the code set for a lam followed by alef.
                    case 2000:
                        myChar[0]=0x463;		myChar[1]=0x462;	myChar[2]=0x463;	myChar[3]=0x462;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1608:
                        myChar[0]=0x4f1;		myChar[1]=0x4f2;		myChar[2]=0x4f1;	myChar[3]=0x4f2;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1607:
                        myChar[0]=0x4ed;		myChar[1]=0x4ee;	myChar[2]=0x4ef;	myChar[3]=0x4f0;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1604:
                        myChar[0]=0x4df;	myChar[1]=0x4e0;	myChar[2]=0x4e1;	myChar[3]=0x4e2;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1605:
                        myChar[0]=0x4e3;		myChar[1]=0x4e4;	myChar[2]=0x4e5;	myChar[3]=0x4e6;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1606:
                        myChar[0]=0x4e7;		myChar[1]=0x4ea;	myChar[2]=0x4eb;	myChar[3]=0x4ec;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1587:
                        myChar[0]=0x4a6;		myChar[1]=0x4a7;	myChar[2]=0x4a8;	myChar[3]=0x4a9;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1589:
                        myChar[0]=0x4b4;		myChar[1]=0x4b5;	myChar[2]=0x4b6;	myChar[3]=0x4b7;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1590:
                        myChar[0]=0x4bc;		myChar[1]=0x4bd;	myChar[2]=0x4be;	myChar[3]=0x4bf;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1588:
                        myChar[0]=0x4aa;		myChar[1]=0x4ab;	myChar[2]=0x4ac;	myChar[3]=0x4ad;
output=((char)(myChar[shapeForm]))+output;


                        break;
                    case 1584:
                        myChar[0]=0x49e;		myChar[1]=0x49f;				myChar[2]=0x49e;			myChar[3]=0x49f;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1582:
                        myChar[0]=0x48e;		myChar[1]=0x48f;		        myChar[2]=0x494;			myChar[3]=0x495;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1593:
                        myChar[0]=0x4c8;		myChar[1]=0x4c9;		myChar[2]=0x4ca;			myChar[3]=0x4cb;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1594:
                        myChar[0]=0x4cc;		myChar[1]=0x4cd;		myChar[2]=0x4ce;			myChar[3]=0x4d0;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1580:
                        myChar[0]=0x46c;		myChar[1]=0x46d;		myChar[2]=0x488;			myChar[3]=0x489;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1581:
                        myChar[0]=0x48a;		myChar[1]=0x48b;		myChar[2]=0x48c;			myChar[3]=0x48d;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1592:
                        myChar[0]=0x4c4;		myChar[1]=0x4c5;		myChar[2]=0x4c6;			myChar[3]=0x4c7;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1601:
                        myChar[0]=0x4d1;		myChar[1]=0x4d2;		myChar[2]=0x4d3;			myChar[3]=0x4d4;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1602:
                        myChar[0]=0x4d5;		myChar[1]=0x4d6;		myChar[2]=0x4d7;			myChar[3]=0x4da;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1586:
                        myChar[0]=0x4a4;		myChar[1]=0x4a5;		myChar[2]=0x4a4;			myChar[3]=0x4a5;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1585:
                        myChar[0]=0x4a0;		myChar[1]=0x4a1;		myChar[2]=0x4a0;			myChar[3]=0x4a1;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1583:
                        myChar[0]=0x498;		myChar[1]=0x499;		myChar[2]=0x498;			myChar[3]=0x499;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1576:
                        myChar[0]=0x479;		myChar[1]=0x47a;		myChar[2]=0x47b;		myChar[3]=0x47c;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1579:
                        myChar[0]=0x481;		myChar[1]=0x482;		myChar[2]=0x483;			myChar[3]=0x484;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1578:
                        myChar[0]=0x47d;		myChar[1]=0x47e;		myChar[2]=0x47f;			myChar[3]=0x480;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                    case 1591:
                        myChar[0]=0x4c0;		myChar[1]=0x4c1;	myChar[2]=0x4c2;								myChar[3]=0x4c3;
                        output=((char)(myChar[shapeForm]))+output;
                        break;
                }
            // Only codes of 1548 and up are counted: the letters, the 1548 entry and the ligature,
            // but not spaces, digits, ASCII punctuation or a cleared alef.
            if (myCharU>=1548) charCount++;
            // wrap at the next space once the line holds more than textSize letters
            if (charCount>textSize &&  argumentT[ci]==' ') {
                // Because output is built backwards, this newline lands in front of the space just
                // prepended, so the space stays on the line the break closes. A run with no spaces
                // is never wrapped, however long.
                output="\n"+output;
                charCount=0;
                lineCount++;
            }
		}
        // put the lines back in reading order
        zLine=output.split("\n",-1);
        // Every line break increments lineCount, and split with limit -1 keeps empty segments, so
        // zLine holds lineCount+1 entries with the last written line first.
        if (lineCount==0) zLine[0]=output;
        output="";
        // Prepending the segments in array order reverses them. Example: output "B\nA" with
        // lineCount 1 splits to [B, A] and becomes "A\nB\n".
        for (int i=0;i<=lineCount;i++) {
            output=zLine[i]+"\n"+output;
        }
        return output;
    }
	
}
