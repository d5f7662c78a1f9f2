package com.syvolin.rmcontrol.View;

import android.content.Context;
import android.view.View;

/**
 * The monitoring window's view, which MyApp puts on screen.
 */
public class MonitorView extends View {

    public MonitorView(Context context) {
        super(context);
    }
}
