package br.com.priralio.dbspherelw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
