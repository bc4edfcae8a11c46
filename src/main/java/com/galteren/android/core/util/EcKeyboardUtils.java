package com.galteren.android.core.util;

import android.view.KeyEvent;
import android.view.View;

public class EcKeyboardUtils {

	/**
	 * These are codes of the custom keyboard view and are matched by isFunctionKey.
	 */
	public static final int SPACE_BAR_KEY_CODE	= 62;
	public static final int DELETE_KEY_CODE 	= -5;
	public static final int RETURN_KEY_CODE 	= 10;
	
	/**
    * Simulates a key press on the custom view
    * @param view
    * @param keyCode
    * @param metaState
    */
    public static final void simulateKeyPress(View view, int keyCode, int metaState){
     
        // Down and up are dispatched in that order so the view sees a complete press. The repeat
        // count is 0.
        KeyEvent KeyDown = new KeyEvent(9, 9, KeyEvent.ACTION_DOWN, keyCode, 0, metaState);
        view.dispatchKeyEvent(KeyDown);

        KeyEvent KeyUp = new KeyEvent(9, 9, KeyEvent.ACTION_UP, keyCode, 0, metaState);
        view.dispatchKeyEvent(KeyUp);
         
    }
    
    /**
     * Check whether a key is a function key or not
     * @param primaryKeyCode
     * @return
     */
    public static boolean isFunctionKey(int primaryKeyCode) {
    	// Only return, space and delete count as function keys.
    	switch (primaryKeyCode) {
		case RETURN_KEY_CODE:
		case SPACE_BAR_KEY_CODE:
		case DELETE_KEY_CODE:
			return true;
		default:
			return false;
		}
    }
    
    /**
     * Get the keyboard letter based on the key code
     * @param keyCode
     * @return
     */
    public static char getKeyLetter(int keyCode) {
    	
    	// '?' is returned for any code outside the A to Z range handled below.
    	char keyLetter = '?';
    	
    	switch (keyCode) {
    	case 29://KEY A
			keyLetter = 'A';
			break;
		case 30://KEY B
			keyLetter = 'B';
			break;
		case 31://KEY C
			keyLetter = 'C';
			break;
		case 32://KEY D
			keyLetter = 'D';
			break;
		case 33://KEY E
			keyLetter = 'E';
			break;
		case 34://KEY F
			keyLetter = 'F';
			break;
		case 35://KEY G
			keyLetter = 'G';
			break;
		case 36://KEY H
			keyLetter = 'H';
			break;
		case 37://KEY I
			keyLetter = 'I';
			break;
		case 38://KEY J
			keyLetter = 'J';
			break;
		case 39://KEY K
			keyLetter = 'K';
			break;
		case 40://KEY L
			keyLetter = 'L';
			break;
		case 41://KEY M
			keyLetter = 'M';
			break;
		case 42://KEY N
			keyLetter = 'N';
			break;
		case 43://KEY O
			keyLetter = 'O';
			break;
		case 44://KEY P
			keyLetter = 'P';
			break;
		case 45://KEY Q
			keyLetter = 'Q';
			break;
		case 46://KEY R
			keyLetter = 'R';
			break;
		case 47://KEY S
			keyLetter = 'S';
			break;
		case 48://KEY T
			keyLetter = 'T';
			break;
		case 49://KEY U
			keyLetter = 'U';
			break;
		case 50://KEY V
			keyLetter = 'V';
			break;
		case 51://KEY W
			keyLetter = 'W';
			break;
		case 52://KEY X
			keyLetter = 'X';
			break;
		case 53://KEY Y
			keyLetter = 'Y';
			break;
		case 54://KEY Z
			keyLetter = 'Z';
			break;
		}

    	return keyLetter;
    }
    
}
