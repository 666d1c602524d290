// Stand-in for the Material Components drawable helper (DrawableUtils): parseDrawableXml() opens an XML
// resource and returns the attributes of its root tag.
package com.google.android.material.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * Throws Resources.NotFoundException when the resource's root tag is not startTag.
     */
    public static AttributeSet parseDrawableXml(Context context, int xmlResId, CharSequence startTag) {
        try {
            XmlResourceParser parser = context.getResources().getXml(xmlResId);
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG || !parser.getName().equals(startTag.toString())) {
                throw new XmlPullParserException("Must have a <" + startTag + "> start tag");
            }
            return Xml.asAttributeSet(parser);
        } catch (XmlPullParserException | IOException e) {
            Resources.NotFoundException notFound = new Resources.NotFoundException("Can't load badge resource ID #0x" + Integer.toHexString(xmlResId));
            notFound.initCause(e);
            throw notFound;
        }
    }
}
