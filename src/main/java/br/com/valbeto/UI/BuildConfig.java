package br.com.valbeto.UI;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
