package com.evtenex;

/**
 * Style IDs carry type 0x07, running from 2131165184 (LoadingActivityStyle, entry 0) to
 * foodRatingBar at entry 8.
 */
public final class R$style {
    public static final int BtnTextStyle = 2131165188;
    public static final int CustomDialogStyle = 2131165186;
    public static final int DefaultTextStyle = 2131165189;
    public static final int ListItemTextStyle = 2131165190;
    public static final int LoadingActivityStyle = 2131165184;
    public static final int RecomentDrugTextStyle = 2131165191;
    public static final int TabActivityStyle = 2131165185;
    public static final int TabRadioButtonStyle = 2131165187;
    public static final int foodRatingBar = 2131165192;
}
