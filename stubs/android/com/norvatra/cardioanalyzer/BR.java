// Stands in for the BR class that the data binding compiler writes into the app (package of R): the
// ids of the layout variables, which bindings pass to notifyPropertyChanged. _all (0) means every
// property. The names are those that the ECG viewer's bindings (app/binding) use.
package com.norvatra.cardioanalyzer;

public class BR {
    public static final int _all = 0;
    public static final int chartData = 1;
    public static final int details = 2;
    public static final int flag = 3;
    public static final int genderOptions = 4;
    public static final int graphModel = 5;
    public static final int info = 6;
    public static final int itemModel = 7;
    public static final int itemState = 8;
    public static final int itemStyle = 9;
    public static final int labelPair = 10;
    public static final int listModel = 11;
    public static final int listener = 12;
    public static final int model = 13;
    public static final int presenter = 14;
    public static final int scoreMap = 15;
    public static final int settingsModel = 16;
    public static final int text = 17;
    public static final int titleText = 18;
    public static final int userInfo = 19;
    public static final int viewModel = 20;
}
