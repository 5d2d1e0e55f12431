/*
 * Holds the text shown when a network request fails.
 */
package com.ralvilia.try_jewellery_live;

public class Constants {

    //Message Constant
    public static String RequestFailed_msg = "Could not process your request because of Network OFF/SLOW.\n\nPlease check the net & try again";

}
