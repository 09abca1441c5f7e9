// Stand-in for the android.chico image picker library: the kinds of media the picker offers.
package android.chico.android.image.util;

public enum MimeType {
    IMAGE
}
