package com.syvolin.rmcontrol.Bean;

/**
 * A toast for MyApp to show, with its type.
 */
public class MyToastBean {
    private TyEum tyEum;
    private String value;

    public MyToastBean(TyEum tyEum, String value) {
        this.tyEum = tyEum;
        this.value = value;
    }

    public TyEum getTyEum() {
        return tyEum;
    }

    public String getValue() {
        return value;
    }

    public enum TyEum {
        ERR, INFO, WARNING, SUCCESS
    }
}
