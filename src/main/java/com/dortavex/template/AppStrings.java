/*
 * Fixed texts for the info screens. aboutText is built when the class loads, so ImageScaler.vendor
 * must already be set or the text reads "null".
 */
package com.dortavex.template;

import unnamed.ImageScaler;

public final class AppStrings {

    public  static String privacyUrl = "http://publisher.example/pp/pp.html";
    public static String aboutText = "The games have been developed by " + ImageScaler.vendor + " for bringing fun and joy to mobile users.";
    public static String helpText = "Use camera to click the pic and use default to take default images,and use cliparts to make yours photo beautiful";

   
}
