/*
 * Static helpers that build strings by appending their arguments in order, plus one float formula
 * and a verbose log call. A capacity argument only sizes the StringBuilder's first buffer and
 * never trims or pads the output. Methods returning String end with toString. Those returning
 * StringBuilder hand the builder back for more appends, and the void ones only change the builder
 * passed in.
 */
package app.util;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;




import java.io.UnsupportedEncodingException;
import java.util.Set;
import java.util.concurrent.Executor;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    public static float scaleOffset(
            float value,
            float min,
            float max,
            float offset
    ) {
        // max multiplies rather than bounds: value 5, min 2, max 3, offset 1 gives (5-2)*3+1 = 10.
        return (value - min) * max + offset;
    }

    public static int lengthPlus(Object value, int extra) {
        // String.valueOf turns null into "null", so lengthPlus(null, 2) returns 6.
        return String.valueOf(value).length() + extra;
    }

    public static String joinWithInt(int capacity, String text, int number) {
        // The capacity is only a starting size, so joinWithInt(0, "x", 42) still gives "x42"; a
        // negative capacity throws NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(text);
        builder.append(number);
        return builder.toString();
    }

    public static String joinMixed(int capacity, String text, int number, String text1, int number1) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(text);
        // Numbers are written in decimal with no separators: ("a", 1, "b", 2) gives "a1b2".
        builder.append(number);
        builder.append(text1);
        builder.append(number1);
        return builder.toString();
    }

    public static String joinTwo(int capacity, String text, String text1) {
        StringBuilder builder = new StringBuilder(capacity);
        // A null String argument is appended as the four letters "null".
        builder.append(text);
        builder.append(text1);
        return builder.toString();
    }

    public static String joinThree(int capacity, String text, String text1, String text2) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(text);
        builder.append(text1);
        builder.append(text2);
        return builder.toString();
    }

    public static String joinFour(int capacity, String text, String text1, String text2, String text3) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(text);
        builder.append(text1);
        builder.append(text2);
        builder.append(text3);
        return builder.toString();
    }

    public static String concatObject(Object value, String suffix) {
        // Concatenation writes a null value as "null", so concatObject(null, "!") gives "null!".
        return value + suffix;
    }

    public static String concatInt(String prefix, int number) {
        return prefix + number;
    }

    public static String concatAny(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatObjectSuffix(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concatTriple(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendEnumState(StringBuilder builder, int number, String text, Enum state, char last) {
        builder.append(number);
        builder.append(text);
        // name() gives the declared constant name even if toString is overridden; a null state
        // throws NullPointerException. The returned text includes anything already in the builder.
        builder.append(state.name());
        builder.append(last);
        return builder.toString();
    }

    public static String appendObjectChar(StringBuilder builder, Object value, char last) {
        // The result is the builder's whole content, so a builder holding "id=" with value 7 and
        // ';' returns "id=7;".
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }

    public static String appendObject(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        // getPositionDescription gives the parser's current place in the document, so messages
        // built here show where parsing stopped.
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        // The builder is returned so callers can chain more appends, as ConflictResolver does for
        // its error log line.
        return new StringBuilder().append(text);
    }

    public static void appendIdentity(Object owner, StringBuilder builder, char separator, Object target, String suffix) {
        // The class name comes from owner but the hash from target, so they can describe different
        // objects. identityHashCode ignores any hashCode override and is printed in hex, so 255
        // appears as "ff".
        builder.append(owner.getClass().getName());
        builder.append(separator);
        builder.append(Integer.toHexString(System.identityHashCode(target)));
        builder.append(suffix);
    }

    public static void appendWithChar(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static StringBuilder buildFour(int capacity, String first, String second, String third, String fourth) {
        // Same order as joinFour, but the builder comes back unfinished for further appends.
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder buildObject(String prefix, Object value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void logDebug(String message, Object value, String tag) {
        // Logs at verbose priority under the given tag; the value follows the message directly,
        // and null shows as "null".
        Log.v(tag, message + value);
    }
}
