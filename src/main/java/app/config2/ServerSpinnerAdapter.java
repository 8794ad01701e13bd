/*
 * Builds the rows of a server picker from a list of ServerConfig entries, using only each entry's
 * name to fill a row. getView and getDropDownView both hand off to createItemView. That method
 * inflates a fresh row, splits the name on "-" into a title and a protocol label, and matches a
 * lowercase prefix of the name to a fixed icon string and a country subtitle. The row whose full
 * name equals the stored LOCATION preference, ignoring case, gets a background chosen by
 * VpnConfig.shared.isJxAuto(). Preferences and the title colour come from static VpnApp accessors;
 * the layout inflater and the fallback subtitle come from the constructor's context.
 */
package app.config2;

import app.config.VpnConfig;
import app.vpn.ui.VpnMainActivity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import zam.jojo.vip.R;
import zam.jojo.vip.VpnApp;

/**
 * Positions map one to one onto list indices, so position 3 is the fourth server in the list, and
 * getItemId reports 3 for it.
 */
public class ServerSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * The constructor stores the caller's list itself, not a copy. getCount, getItem and
     * createItemView read it at call time, so the list's current size bounds every valid position.
     */
    private List<ServerConfig> items;
    /**
     * Supplies the LayoutInflater for each row and the app_name string used as the subtitle for
     * names whose prefix matches no branch.
     */
    private final Context context;

    /**
     * Neither argument is checked here. A null list surfaces later, as a NullPointerException on
     * the first getCount or getItem call.
     */
    public ServerSpinnerAdapter(Context context, List<ServerConfig> servers) {
        this.items = servers;
        this.context = context;
    }

    /**
     * Returns the server's display name rather than the ServerConfig object, so a spinner's
     * getSelectedItem() yields a String. A position outside 0 to getCount() minus 1 throws from
     * List.get.
     */
    @Override
    public String getItem(int position) {
        return items.get(position).getName();
    }

    @Override
    public int getCount() {
        // The spinner asks for rows at positions 0 to size minus 1, so an empty list shows no rows
        // and createItemView is never called.
        return items.size();
    }

    /**
     * Builds each row of the opened list through createItemView, with the last argument set to
     * true.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, true);
    }

    /**
     * The id is the position widened to long. It stays tied to a server only while the list order
     * is unchanged; moving a server changes its id.
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Builds the closed spinner's row through the same createItemView path, with the last argument
     * set to false.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, false);
    }

    /**
     * Inflates a new row on every call and fills four text views: title, protocol label, icon and
     * subtitle. The output depends on the name at index, the LOCATION preference and isJxAuto().
     * So the same position can render differently once the stored location or that flag changes.
     * An index outside the list throws from items.get before any view is filled.
     */
    public View createItemView(int index, View view, ViewGroup parent, Boolean isDrop) {
        // Taking the inflater from the adapter's context means the row is inflated under that
        // context's theme.
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false resolves the root's layout parameters against the
        // spinner without adding the row to it. The spinner adds the returned view itself.
        final View v = inflater.inflate(R.layout.server_itemx, parent, false);
        // The layout must contain serv_main, serv_sub, server_icon_x and protojx. If an id were
        // absent, findViewById would return null and the next call on that view would throw.
        TextView mainText = v.findViewById(R.id.serv_main);
        // The colour is resolved through the application-wide context from VpnApp, not through the
        // constructor's context.
        mainText.setTextColor(VpnApp.getAppContext().getColor(R.color.jx_spinMainText));
        TextView sub = v.findViewById(R.id.serv_sub);
        // This one name decides the title, the protocol label, the highlight comparison and the
        // country lookup below.
        final String srvr = items.get(index).getName();
        // The split runs once, before the dash check. String.split drops trailing empty pieces, so
        // "US 1-" yields only ["US 1"]. "US 1-SSH-2" yields three pieces, of which only the first
        // two are used.
        final String[] parts = srvr.split("-");
        if (srvr.contains("-")) {
            // With a dash present the title is the text before the first dash: "US 1-SSH" shows
            // "US 1". For a name such as "-SSH" the first piece is empty, and so is the title.
            mainText.setText(parts[0]);

        } else {
            // Without a dash the whole name becomes the title, so "Autoselect" is shown unchanged.
            mainText.setText(srvr);

        }
        TextView icon = v.findViewById(R.id.server_icon_x);
        TextView protocol = v.findViewById(R.id.protojx);
        readIntSetting("SERVERPOSITION");
        // Read afresh each time a row is built, falling back to the default when the key is
        // absent. The highlight therefore follows the preference without the adapter being
        // recreated.
        String location = readStringSetting("LOCATION");
        // The comparison uses the full name, including any dash suffix. A stored "us 1-ssh"
        // matches "US 1-SSH", while a stored "US 1" does not.
        if (location.equalsIgnoreCase(srvr)) {
            // Highlight the currently selected server's row
            if (!VpnConfig.shared.isJxAuto()) {
                // 1.6777215E07 is 16777215, the largest 24-bit value, so the cast yields a random
                // RGB value in the low three bytes. OR-ing 0x38000000 sets the alpha byte to 0x38,
                // about 22 percent opacity. A new colour is drawn each time the row is built, so
                // the tint can differ between the closed spinner and the drop-down, and between
                // redraws.
                v.setBackgroundColor((int) (Math.random() * 1.6777215E07) | 0x38000000);
            } else {
                // When isJxAuto() is true, the matching row gets an opaque white background
                // instead of a random tint.
                v.setBackgroundColor(Color.WHITE);
            }

        } else {
            // Only rows that do not match the stored location recolour their protocol label. The
            // matching row keeps the label colour defined in the layout.
            protocol.setTextColor(VpnMainActivity.getSubTextColor());
        }
        try {
            // parts[1] exists only when a dash is followed by a non-empty piece somewhere after
            // it. For example, "US 1-SSH" shows "SSH".
            protocol.setText(parts[1]);
        } catch (Exception e) {
            // Reached when parts has a single element. That happens for names without a dash, and
            // for names like "US 1-" whose empty trailing piece split removed.
            protocol.setText("SERVER");
        }

        // The lookup lowercases the whole name, so "US 1" and "us 1" both reach the "us " branch.
        // Every prefix ends in a space, and none is a leading part of another. So at most one
        // country branch can match, and their order does not change the result. "India-1" starts
        // with "in" but not "in ", so it falls through to the default branch.
        if (srvr.toLowerCase().startsWith("ad ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDE9");
            // Subtitles are literal strings rather than resources, so they read the same whatever
            // the device language.
            sub.setText("Andorra");
        } else if (srvr.toLowerCase().startsWith("ae ")) {
            // Names starting with "ae " and with "uae " both reach this icon and this subtitle, so
            // "AE 1" and "UAE 1" show the same country.
            icon.setText("\uD83C\uDDE6\uD83C\uDDEA");
            sub.setText("United Arab Emirates");
        } else if (srvr.toLowerCase().startsWith("uae ")) {
            // "uae x" does not satisfy the "ua " branch further down, because its third character
            // is 'e', not a space. It can only match here.
            icon.setText("\uD83C\uDDE6\uD83C\uDDEA");
            sub.setText("United Arab Emirates");
        } else if (srvr.toLowerCase().startsWith("af ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDEB");
            sub.setText("Afghanistan");
        } else if (srvr.toLowerCase().startsWith("ag ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDEC");
            sub.setText("Antigua and Barbuda");
        } else if (srvr.toLowerCase().startsWith("ai ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDEE");
            sub.setText("Anguilla");
        } else if (srvr.toLowerCase().startsWith("al ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDF1");
            sub.setText("Albania");
        } else if (srvr.toLowerCase().startsWith("am ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDF2");
            sub.setText("Armenia");
        } else if (srvr.toLowerCase().startsWith("ao ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDF4");
            sub.setText("Angola");
        } else if (srvr.toLowerCase().startsWith("aq ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDF6");
            sub.setText("Antarctica");
        } else if (srvr.toLowerCase().startsWith("ar ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDF7");
            sub.setText("Argentina");
        } else if (srvr.toLowerCase().startsWith("as ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDF8");
            sub.setText("American Samoa");
        } else if (srvr.toLowerCase().startsWith("at ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDF9");
            sub.setText("Austria");
        } else if (srvr.toLowerCase().startsWith("au ")) {
            // "AU Sydney-TLS" lowercases to "au sydney-tls" and lands here, with title "AU Sydney"
            // and protocol "TLS". "Aus-1" matches no branch.
            icon.setText("\uD83C\uDDE6\uD83C\uDDFA");
            sub.setText("Australia");
        } else if (srvr.toLowerCase().startsWith("aw ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDFC");
            sub.setText("Aruba");
        } else if (srvr.toLowerCase().startsWith("ax ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDFD");
            sub.setText("Åland Islands");
        } else if (srvr.toLowerCase().startsWith("az ")) {
            icon.setText("\uD83C\uDDE6\uD83C\uDDFF");
            sub.setText("Azerbaijan");
        } else if (srvr.toLowerCase().startsWith("ba ")) {
            // Title, protocol label and background were all set before this chain. A branch here
            // only changes the icon and subtitle views.
            icon.setText("\uD83C\uDDE7\uD83C\uDDE6");
            sub.setText("Bosnia and Herzegovina");
        } else if (srvr.toLowerCase().startsWith("bb ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDE7");
            sub.setText("Barbados");
        } else if (srvr.toLowerCase().startsWith("bd ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDE9");
            sub.setText("Bangladesh");
        } else if (srvr.toLowerCase().startsWith("be ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDEA");
            sub.setText("Belgium");
        } else if (srvr.toLowerCase().startsWith("bf ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDEB");
            sub.setText("Burkina Faso");
        } else if (srvr.toLowerCase().startsWith("bg ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDEC");
            sub.setText("Bulgaria");
        } else if (srvr.toLowerCase().startsWith("bh ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDED");
            sub.setText("Bahrain");
        } else if (srvr.toLowerCase().startsWith("bi ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDEE");
            sub.setText("Burundi");
        } else if (srvr.toLowerCase().startsWith("bj ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDEF");
            sub.setText("Benin");
        } else if (srvr.toLowerCase().startsWith("bl ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF1");
            sub.setText("Saint Barthélemy");
        } else if (srvr.toLowerCase().startsWith("bm ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF2");
            sub.setText("Bermuda");
        } else if (srvr.toLowerCase().startsWith("bn ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF3");
            sub.setText("Brunei Darussalam");
        } else if (srvr.toLowerCase().startsWith("bo ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF4");
            sub.setText("Bolivia");
        } else if (srvr.toLowerCase().startsWith("bq ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF6");
            sub.setText("Bonaire Sint Eustatius and Saba");
        } else if (srvr.toLowerCase().startsWith("br ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF7");
            sub.setText("Brazil");
        } else if (srvr.toLowerCase().startsWith("bs ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF8");
            sub.setText("Bahamas");
        } else if (srvr.toLowerCase().startsWith("bt ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDF9");
            sub.setText("Bhutan");
        } else if (srvr.toLowerCase().startsWith("bv ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDFB");
            sub.setText("Bouvet Island");
        } else if (srvr.toLowerCase().startsWith("bw ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDFC");
            sub.setText("Botswana");
        } else if (srvr.toLowerCase().startsWith("by ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDFE");
            sub.setText("Belarus");
        } else if (srvr.toLowerCase().startsWith("bz ")) {
            icon.setText("\uD83C\uDDE7\uD83C\uDDFF");
            sub.setText("Belize");
        } else if (srvr.toLowerCase().startsWith("ca ")) {
            // "Canada-1" does not reach this branch, because its third character is 'n' rather
            // than a space. Only names whose first word is exactly "ca", in any case, land here.
            icon.setText("\uD83C\uDDE8\uD83C\uDDE6");
            sub.setText("Canada");
        } else if (srvr.toLowerCase().startsWith("cc ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDE8");
            sub.setText("Cocos Keeling Islands");
        } else if (srvr.toLowerCase().startsWith("cd ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDE9");
            // The "cd " branch and the "cg " branch below set the same subtitle text, though their
            // icon strings differ.
            sub.setText("Congo");
        } else if (srvr.toLowerCase().startsWith("cf ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDEB");
            sub.setText("Central African Republic");
        } else if (srvr.toLowerCase().startsWith("cg ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDEC");
            // Shares its subtitle with the "cd " branch above. Two rows can therefore read the
            // same in the subtitle and differ only in their icon.
            sub.setText("Congo");
        } else if (srvr.toLowerCase().startsWith("ch ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDED");
            sub.setText("Switzerland");
        } else if (srvr.toLowerCase().startsWith("ci ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDEE");
            sub.setText("Côte D'Ivoire");
        } else if (srvr.toLowerCase().startsWith("ck ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDF0");
            sub.setText("Cook Islands");
        } else if (srvr.toLowerCase().startsWith("cl ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDF1");
            sub.setText("Chile");
        } else if (srvr.toLowerCase().startsWith("cm ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDF2");
            sub.setText("Cameroon");
        } else if (srvr.toLowerCase().startsWith("cn ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDF3");
            sub.setText("China");
        } else if (srvr.toLowerCase().startsWith("co ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDF4");
            sub.setText("Colombia");
        } else if (srvr.toLowerCase().startsWith("cr ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDF7");
            sub.setText("Costa Rica");
        } else if (srvr.toLowerCase().startsWith("cu ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDFA");
            sub.setText("Cuba");
        } else if (srvr.toLowerCase().startsWith("cv ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDFB");
            sub.setText("Cape Verde");
        } else if (srvr.toLowerCase().startsWith("cw ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDFC");
            sub.setText("Curaçao");
        } else if (srvr.toLowerCase().startsWith("cx ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDFD");
            sub.setText("Christmas Island");
        } else if (srvr.toLowerCase().startsWith("cy ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDFE");
            sub.setText("Cyprus");
        } else if (srvr.toLowerCase().startsWith("cz ")) {
            icon.setText("\uD83C\uDDE8\uD83C\uDDFF");
            sub.setText("Czech Republic");
        } else if (srvr.toLowerCase().startsWith("de ")) {
            icon.setText("\uD83C\uDDE9\uD83C\uDDEA");
            // For "DE Frankfurt-UDP" the title is "DE Frankfurt", the protocol "UDP", and the
            // lookup stops at this branch.
            sub.setText("Germany");
        } else if (srvr.toLowerCase().startsWith("dj ")) {
            icon.setText("\uD83C\uDDE9\uD83C\uDDEF");
            sub.setText("Djibouti");
        } else if (srvr.toLowerCase().startsWith("dk ")) {
            icon.setText("\uD83C\uDDE9\uD83C\uDDF0");
            sub.setText("Denmark");
        } else if (srvr.toLowerCase().startsWith("dm ")) {
            icon.setText("\uD83C\uDDE9\uD83C\uDDF2");
            sub.setText("Dominica");
        } else if (srvr.toLowerCase().startsWith("do ")) {
            icon.setText("\uD83C\uDDE9\uD83C\uDDF4");
            sub.setText("Dominican Republic");
        } else if (srvr.toLowerCase().startsWith("dz ")) {
            icon.setText("\uD83C\uDDE9\uD83C\uDDFF");
            sub.setText("Algeria");
        } else if (srvr.toLowerCase().startsWith("ec ")) {
            icon.setText("\uD83C\uDDEA\uD83C\uDDE8");
            sub.setText("Ecuador");
        } else if (srvr.toLowerCase().startsWith("ee ")) {
            icon.setText("\uD83C\uDDEA\uD83C\uDDEA");
            sub.setText("Estonia");
        } else if (srvr.toLowerCase().startsWith("eg ")) {
            icon.setText("\uD83C\uDDEA\uD83C\uDDEC");
            sub.setText("Egypt");
        } else if (srvr.toLowerCase().startsWith("eh ")) {
            icon.setText("\uD83C\uDDEA\uD83C\uDDED");
            sub.setText("Western Sahara");
        } else if (srvr.toLowerCase().startsWith("er ")) {
            icon.setText("\uD83C\uDDEA\uD83C\uDDF7");
            sub.setText("Eritrea");
        } else if (srvr.toLowerCase().startsWith("es ")) {
            icon.setText("\uD83C\uDDEA\uD83C\uDDF8");
            sub.setText("Spain");
        } else if (srvr.toLowerCase().startsWith("et ")) {
            icon.setText("\uD83C\uDDEA\uD83C\uDDF9");
            sub.setText("Ethiopia");
        } else if (srvr.toLowerCase().startsWith("fi ")) {
            icon.setText("\uD83C\uDDEB\uD83C\uDDEE");
            sub.setText("Finland");
        } else if (srvr.toLowerCase().startsWith("fj ")) {
            icon.setText("\uD83C\uDDEB\uD83C\uDDEF");
            sub.setText("Fiji");
        } else if (srvr.toLowerCase().startsWith("fk ")) {
            icon.setText("\uD83C\uDDEB\uD83C\uDDF0");
            sub.setText("Falkland Islands Malvinas");
        } else if (srvr.toLowerCase().startsWith("fm ")) {
            icon.setText("\uD83C\uDDEB\uD83C\uDDF2");
            sub.setText("Micronesia");
        } else if (srvr.toLowerCase().startsWith("fo ")) {
            icon.setText("\uD83C\uDDEB\uD83C\uDDF4");
            sub.setText("Faroe Islands");
        } else if (srvr.toLowerCase().startsWith("fr ")) {
            icon.setText("\uD83C\uDDEB\uD83C\uDDF7");
            // Reached for names like "fr 2" or "FR 2-SSH", since the lookup ignores case and
            // anything after the prefix.
            sub.setText("France");
        } else if (srvr.toLowerCase().startsWith("ga ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDE6");
            sub.setText("Gabon");
        } else if (srvr.toLowerCase().startsWith("gb ")) {
            // Only names starting with "gb " reach this subtitle. The chain has no "uk " branch,
            // so "UK 1" falls through to the default icon and the app_name subtitle.
            icon.setText("\uD83C\uDDEC\uD83C\uDDE7");
            sub.setText("United Kingdom");
        } else if (srvr.toLowerCase().startsWith("gd ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDE9");
            sub.setText("Grenada");
        } else if (srvr.toLowerCase().startsWith("ge ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDEA");
            sub.setText("Georgia");
        } else if (srvr.toLowerCase().startsWith("gf ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDEB");
            sub.setText("French Guiana");
        } else if (srvr.toLowerCase().startsWith("gg ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDEC");
            sub.setText("Guernsey");
        } else if (srvr.toLowerCase().startsWith("gh ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDED");
            sub.setText("Ghana");
        } else if (srvr.toLowerCase().startsWith("gi ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDEE");
            sub.setText("Gibraltar");
        } else if (srvr.toLowerCase().startsWith("gl ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF1");
            sub.setText("Greenland");
        } else if (srvr.toLowerCase().startsWith("gm ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF2");
            sub.setText("Gambia");
        } else if (srvr.toLowerCase().startsWith("gn ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF3");
            sub.setText("Guinea");
        } else if (srvr.toLowerCase().startsWith("gp ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF5");
            sub.setText("Guadeloupe");
        } else if (srvr.toLowerCase().startsWith("gq ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF6");
            sub.setText("Equatorial Guinea");
        } else if (srvr.toLowerCase().startsWith("gr ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF7");
            sub.setText("Greece");
        } else if (srvr.toLowerCase().startsWith("gs ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF8");
            sub.setText("South Georgia");
        } else if (srvr.toLowerCase().startsWith("gt ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDF9");
            sub.setText("Guatemala");
        } else if (srvr.toLowerCase().startsWith("gu ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDFA");
            sub.setText("Guam");
        } else if (srvr.toLowerCase().startsWith("gw ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDFC");
            // The hyphen here is inside the subtitle text, which is never split. Only the server
            // name is split on "-".
            sub.setText("Guinea-Bissau");
        } else if (srvr.toLowerCase().startsWith("gy ")) {
            icon.setText("\uD83C\uDDEC\uD83C\uDDFE");
            sub.setText("Guyana");
        } else if (srvr.toLowerCase().startsWith("hk ")) {
            icon.setText("\uD83C\uDDED\uD83C\uDDF0");
            // "HK 3-SSL" resolves here with title "HK 3" and protocol "SSL". "HKG-3" matches
            // nothing and uses the default branch.
            sub.setText("Hong Kong");
        } else if (srvr.toLowerCase().startsWith("hm ")) {
            icon.setText("\uD83C\uDDED\uD83C\uDDF2");
            sub.setText("Heard Island and Mcdonald Islands");
        } else if (srvr.toLowerCase().startsWith("hn ")) {
            icon.setText("\uD83C\uDDED\uD83C\uDDF3");
            sub.setText("Honduras");
        } else if (srvr.toLowerCase().startsWith("hr ")) {
            icon.setText("\uD83C\uDDED\uD83C\uDDF7");
            sub.setText("Croatia");
        } else if (srvr.toLowerCase().startsWith("ht ")) {
            icon.setText("\uD83C\uDDED\uD83C\uDDF9");
            sub.setText("Haiti");
        } else if (srvr.toLowerCase().startsWith("hu ")) {
            icon.setText("\uD83C\uDDED\uD83C\uDDFA");
            sub.setText("Hungary");
        } else if (srvr.toLowerCase().startsWith("id ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDE9");
            sub.setText("Indonesia");
        } else if (srvr.toLowerCase().startsWith("ie ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDEA");
            sub.setText("Ireland");
        } else if (srvr.toLowerCase().startsWith("il ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDF1");
            sub.setText("Israel");
        } else if (srvr.toLowerCase().startsWith("im ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDF2");
            sub.setText("Isle of Man");
        } else if (srvr.toLowerCase().startsWith("in ")) {
            // Only a first word of exactly "in" matches. For example, "IN Mumbai" lands here,
            // while "India" and "Indonesia" do not.
            icon.setText("\uD83C\uDDEE\uD83C\uDDF3");
            sub.setText("India");
        } else if (srvr.toLowerCase().startsWith("io ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDF4");
            sub.setText("British Indian Ocean Territory");
        } else if (srvr.toLowerCase().startsWith("iq ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDF6");
            sub.setText("Iraq");
        } else if (srvr.toLowerCase().startsWith("ir ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDF7");
            sub.setText("Iran");
        } else if (srvr.toLowerCase().startsWith("is ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDF8");
            sub.setText("Iceland");
        } else if (srvr.toLowerCase().startsWith("it ")) {
            icon.setText("\uD83C\uDDEE\uD83C\uDDF9");
            sub.setText("Italy");
        } else if (srvr.toLowerCase().startsWith("je ")) {
            icon.setText("\uD83C\uDDEF\uD83C\uDDEA");
            sub.setText("Jersey");
        } else if (srvr.toLowerCase().startsWith("jm ")) {
            icon.setText("\uD83C\uDDEF\uD83C\uDDF2");
            sub.setText("Jamaica");
        } else if (srvr.toLowerCase().startsWith("jo ")) {
            icon.setText("\uD83C\uDDEF\uD83C\uDDF4");
            sub.setText("Jordan");
        } else if (srvr.toLowerCase().startsWith("jp ")) {
            icon.setText("\uD83C\uDDEF\uD83C\uDDF5");
            // A name that is exactly "jp", with nothing after it, has no trailing space and so
            // does not reach this branch.
            sub.setText("Japan");
        } else if (srvr.toLowerCase().startsWith("ke ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDEA");
            sub.setText("Kenya");
        } else if (srvr.toLowerCase().startsWith("kg ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDEC");
            sub.setText("Kyrgyzstan");
        } else if (srvr.toLowerCase().startsWith("kh ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDED");
            sub.setText("Cambodia");
        } else if (srvr.toLowerCase().startsWith("ki ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDEE");
            sub.setText("Kiribati");
        } else if (srvr.toLowerCase().startsWith("km ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDF2");
            sub.setText("Comoros");
        } else if (srvr.toLowerCase().startsWith("kn ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDF3");
            sub.setText("Saint Kitts and Nevis");
        } else if (srvr.toLowerCase().startsWith("kp ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDF5");
            // The "kp " branch and the "kr " branch below differ only in the second letter of the
            // prefix, so a one-letter change in a name switches the subtitle.
            sub.setText("North Korea");
        } else if (srvr.toLowerCase().startsWith("kr ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDF7");
            // "KR Seoul-1" resolves here, with title "KR Seoul" and protocol "1", because any text
            // after the first dash counts as the protocol label.
            sub.setText("South Korea");
        } else if (srvr.toLowerCase().startsWith("kw ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDFC");
            sub.setText("Kuwait");
        } else if (srvr.toLowerCase().startsWith("ky ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDFE");
            sub.setText("Cayman Islands");
        } else if (srvr.toLowerCase().startsWith("kz ")) {
            icon.setText("\uD83C\uDDF0\uD83C\uDDFF");
            sub.setText("Kazakhstan");
        } else if (srvr.toLowerCase().startsWith("la ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDE6");
            sub.setText("Lao People's Democratic Republic");
        } else if (srvr.toLowerCase().startsWith("lb ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDE7");
            sub.setText("Lebanon");
        } else if (srvr.toLowerCase().startsWith("lc ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDE8");
            sub.setText("Saint Lucia");
        } else if (srvr.toLowerCase().startsWith("li ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDEE");
            sub.setText("Liechtenstein");
        } else if (srvr.toLowerCase().startsWith("lk ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDF0");
            sub.setText("Sri Lanka");
        } else if (srvr.toLowerCase().startsWith("lr ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDF7");
            sub.setText("Liberia");
        } else if (srvr.toLowerCase().startsWith("ls ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDF8");
            sub.setText("Lesotho");
        } else if (srvr.toLowerCase().startsWith("lt ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDF9");
            sub.setText("Lithuania");
        } else if (srvr.toLowerCase().startsWith("lu ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDFA");
            sub.setText("Luxembourg");
        } else if (srvr.toLowerCase().startsWith("lv ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDFB");
            sub.setText("Latvia");
        } else if (srvr.toLowerCase().startsWith("ly ")) {
            icon.setText("\uD83C\uDDF1\uD83C\uDDFE");
            sub.setText("Libya");
        } else if (srvr.toLowerCase().startsWith("ma ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDE6");
            sub.setText("Morocco");
        } else if (srvr.toLowerCase().startsWith("mc ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDE8");
            sub.setText("Monaco");
        } else if (srvr.toLowerCase().startsWith("md ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDE9");
            sub.setText("Moldova");
        } else if (srvr.toLowerCase().startsWith("me ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDEA");
            sub.setText("Montenegro");
        } else if (srvr.toLowerCase().startsWith("mf ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDEB");
            sub.setText("Saint Martin (French Part)");
        } else if (srvr.toLowerCase().startsWith("mg ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDEC");
            sub.setText("Madagascar");
        } else if (srvr.toLowerCase().startsWith("mh ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDED");
            sub.setText("Marshall Islands");
        } else if (srvr.toLowerCase().startsWith("mk ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF0");
            sub.setText("Macedonia");
        } else if (srvr.toLowerCase().startsWith("ml ")) {
            // Any first word equal to "ml" lands here, whatever the rest of the name contains.
            icon.setText("\uD83C\uDDF2\uD83C\uDDF1");
            sub.setText("Mali");
        } else if (srvr.toLowerCase().startsWith("mm ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF2");
            sub.setText("Myanmar");
        } else if (srvr.toLowerCase().startsWith("mn ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF3");
            sub.setText("Mongolia");
        } else if (srvr.toLowerCase().startsWith("mo ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF4");
            sub.setText("Macao");
        } else if (srvr.toLowerCase().startsWith("mp ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF5");
            sub.setText("Northern Mariana Islands");
        } else if (srvr.toLowerCase().startsWith("mq ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF6");
            sub.setText("Martinique");
        } else if (srvr.toLowerCase().startsWith("mr ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF7");
            sub.setText("Mauritania");
        } else if (srvr.toLowerCase().startsWith("ms ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF8");
            sub.setText("Montserrat");
        } else if (srvr.toLowerCase().startsWith("mt ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDF9");
            sub.setText("Malta");
        } else if (srvr.toLowerCase().startsWith("mu ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDFA");
            sub.setText("Mauritius");
        } else if (srvr.toLowerCase().startsWith("mv ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDFB");
            sub.setText("Maldives");
        } else if (srvr.toLowerCase().startsWith("mw ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDFC");
            sub.setText("Malawi");
        } else if (srvr.toLowerCase().startsWith("mx ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDFD");
            sub.setText("Mexico");
        } else if (srvr.toLowerCase().startsWith("my ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDFE");
            sub.setText("Malaysia");
        } else if (srvr.toLowerCase().startsWith("mz ")) {
            icon.setText("\uD83C\uDDF2\uD83C\uDDFF");
            sub.setText("Mozambique");
        } else if (srvr.toLowerCase().startsWith("na ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDE6");
            sub.setText("Namibia");
        } else if (srvr.toLowerCase().startsWith("nc ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDE8");
            sub.setText("New Caledonia");
        } else if (srvr.toLowerCase().startsWith("ne ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDEA");
            sub.setText("Niger");
        } else if (srvr.toLowerCase().startsWith("nf ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDEB");
            sub.setText("Norfolk Island");
        } else if (srvr.toLowerCase().startsWith("ng ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDEC");
            sub.setText("Nigeria");
        } else if (srvr.toLowerCase().startsWith("ni ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDEE");
            sub.setText("Nicaragua");
        } else if (srvr.toLowerCase().startsWith("nl ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDF1");
            // "NL 1-SSH" and "nl 1" both resolve here. The first shows "SSH" as protocol; the
            // second shows "SERVER", because it has no dash.
            sub.setText("Netherlands");
        } else if (srvr.toLowerCase().startsWith("no ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDF4");
            // Matching is purely textual, so any name whose first word is "no", such as "No
            // SSL-1", is shown with this subtitle.
            sub.setText("Norway");
        } else if (srvr.toLowerCase().startsWith("np ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDF5");
            sub.setText("Nepal");
        } else if (srvr.toLowerCase().startsWith("nr ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDF7");
            sub.setText("Nauru");
        } else if (srvr.toLowerCase().startsWith("nu ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDFA");
            sub.setText("Niue");
        } else if (srvr.toLowerCase().startsWith("nz ")) {
            icon.setText("\uD83C\uDDF3\uD83C\uDDFF");
            sub.setText("New Zealand");
        } else if (srvr.toLowerCase().startsWith("om ")) {
            icon.setText("\uD83C\uDDF4\uD83C\uDDF2");
            sub.setText("Oman");
        } else if (srvr.toLowerCase().startsWith("pa ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDE6");
            sub.setText("Panama");
        } else if (srvr.toLowerCase().startsWith("pe ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDEA");
            sub.setText("Peru");
        } else if (srvr.toLowerCase().startsWith("pf ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDEB");
            sub.setText("French Polynesia");
        } else if (srvr.toLowerCase().startsWith("pg ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDEC");
            sub.setText("Papua New Guinea");
        } else if (srvr.toLowerCase().startsWith("ph ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDED");
            // Reached for names like "PH Manila". The stored location is compared against the full
            // name, not this prefix, so highlighting is unaffected by which branch matches.
            sub.setText("Philippines");
        } else if (srvr.toLowerCase().startsWith("pk ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDF0");
            sub.setText("Pakistan");
        } else if (srvr.toLowerCase().startsWith("pl ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDF1");
            sub.setText("Poland");
        } else if (srvr.toLowerCase().startsWith("pm ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDF2");
            sub.setText("Saint Pierre and Miquelon");
        } else if (srvr.toLowerCase().startsWith("pn ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDF3");
            sub.setText("Pitcairn");
        } else if (srvr.toLowerCase().startsWith("pr ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDF7");
            sub.setText("Puerto Rico");
        } else if (srvr.toLowerCase().startsWith("ps ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDF8");
            sub.setText("Palestinian Territory");
        } else if (srvr.toLowerCase().startsWith("pt ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDF9");
            sub.setText("Portugal");
        } else if (srvr.toLowerCase().startsWith("pw ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDFC");
            sub.setText("Palau");
        } else if (srvr.toLowerCase().startsWith("py ")) {
            icon.setText("\uD83C\uDDF5\uD83C\uDDFE");
            sub.setText("Paraguay");
        } else if (srvr.toLowerCase().startsWith("qa ")) {
            icon.setText("\uD83C\uDDF6\uD83C\uDDE6");
            sub.setText("Qatar");
        } else if (srvr.toLowerCase().startsWith("re ")) {
            icon.setText("\uD83C\uDDF7\uD83C\uDDEA");
            sub.setText("Réunion");
        } else if (srvr.toLowerCase().startsWith("ro ")) {
            icon.setText("\uD83C\uDDF7\uD83C\uDDF4");
            sub.setText("Romania");
        } else if (srvr.toLowerCase().startsWith("rs ")) {
            icon.setText("\uD83C\uDDF7\uD83C\uDDF8");
            sub.setText("Serbia");
        } else if (srvr.toLowerCase().startsWith("ru ")) {
            icon.setText("\uD83C\uDDF7\uD83C\uDDFA");
            // The prefix check runs after the background and protocol colour are set, so the
            // branch taken never changes the highlight.
            sub.setText("Russia");
        } else if (srvr.toLowerCase().startsWith("rw ")) {
            icon.setText("\uD83C\uDDF7\uD83C\uDDFC");
            sub.setText("Rwanda");
        } else if (srvr.toLowerCase().startsWith("sa ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDE6");
            sub.setText("Saudi Arabia");
        } else if (srvr.toLowerCase().startsWith("sb ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDE7");
            sub.setText("Solomon Islands");
        } else if (srvr.toLowerCase().startsWith("sc ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDE8");
            sub.setText("Seychelles");
        } else if (srvr.toLowerCase().startsWith("sd ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDE9");
            sub.setText("Sudan");
        } else if (srvr.toLowerCase().startsWith("se ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDEA");
            sub.setText("Sweden");
        } else if (srvr.toLowerCase().startsWith("sg ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDEC");
            // "SG 1-TLS" lands here with title "SG 1" and protocol "TLS". "SGP 1" fails the "sg "
            // test and reaches the default branch.
            sub.setText("Singapore");
        } else if (srvr.toLowerCase().startsWith("sh ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDED");
            // The commas are part of one subtitle string; nothing splits the subtitle.
            sub.setText("Saint Helena, Ascension and Tristan Da Cunha");
        } else if (srvr.toLowerCase().startsWith("si ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDEE");
            sub.setText("Slovenia");
        } else if (srvr.toLowerCase().startsWith("sj ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDEF");
            sub.setText("Svalbard and Jan Mayen");
        } else if (srvr.toLowerCase().startsWith("sk ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF0");
            sub.setText("Slovakia");
        } else if (srvr.toLowerCase().startsWith("sl ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF1");
            sub.setText("Sierra Leone");
        } else if (srvr.toLowerCase().startsWith("sm ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF2");
            sub.setText("San Marino");
        } else if (srvr.toLowerCase().startsWith("sn ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF3");
            sub.setText("Senegal");
        } else if (srvr.toLowerCase().startsWith("so ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF4");
            sub.setText("Somalia");
        } else if (srvr.toLowerCase().startsWith("sr ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF7");
            sub.setText("Suriname");
        } else if (srvr.toLowerCase().startsWith("ss ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF8");
            sub.setText("South Sudan");
        } else if (srvr.toLowerCase().startsWith("st ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDF9");
            sub.setText("Sao Tome and Principe");
        } else if (srvr.toLowerCase().startsWith("sv ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDFB");
            sub.setText("El Salvador");
        } else if (srvr.toLowerCase().startsWith("sx ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDFD");
            sub.setText("Sint Maarten (Dutch Part)");
        } else if (srvr.toLowerCase().startsWith("sy ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDFE");
            sub.setText("Syrian Arab Republic");
        } else if (srvr.toLowerCase().startsWith("sz ")) {
            icon.setText("\uD83C\uDDF8\uD83C\uDDFF");
            sub.setText("Swaziland");
        } else if (srvr.toLowerCase().startsWith("tc ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDE8");
            sub.setText("Turks and Caicos Islands");
        } else if (srvr.toLowerCase().startsWith("td ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDE9");
            sub.setText("Chad");
        } else if (srvr.toLowerCase().startsWith("tf ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDEB");
            sub.setText("French Southern Territories");
        } else if (srvr.toLowerCase().startsWith("tg ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDEC");
            sub.setText("Togo");
        } else if (srvr.toLowerCase().startsWith("th ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDED");
            sub.setText("Thailand");
        } else if (srvr.toLowerCase().startsWith("tj ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDEF");
            sub.setText("Tajikistan");
        } else if (srvr.toLowerCase().startsWith("tk ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDF0");
            sub.setText("Tokelau");
        } else if (srvr.toLowerCase().startsWith("tl ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDF1");
            // As with other subtitles, the hyphen here has no effect on parsing, because the split
            // applies only to the server name.
            sub.setText("Timor-Leste");
        } else if (srvr.toLowerCase().startsWith("tm ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDF2");
            sub.setText("Turkmenistan");
        } else if (srvr.toLowerCase().startsWith("tn ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDF3");
            sub.setText("Tunisia");
        } else if (srvr.toLowerCase().startsWith("to ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDF4");
            // Matching is purely textual, so any name whose first word is "to" shows this
            // subtitle, whatever else follows.
            sub.setText("Tonga");
        } else if (srvr.toLowerCase().startsWith("tr ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDF7");
            // "TR Istanbul-SSH" resolves here. The lowercasing uses the default locale, which
            // affects how uppercase 'I' in names is mapped before the comparison.
            sub.setText("Turkey");
        } else if (srvr.toLowerCase().startsWith("tt ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDF9");
            sub.setText("Trinidad and Tobago");
        } else if (srvr.toLowerCase().startsWith("tv ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDFB");
            sub.setText("Tuvalu");
        } else if (srvr.toLowerCase().startsWith("tw ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDFC");
            sub.setText("Taiwan");
        } else if (srvr.toLowerCase().startsWith("tz ")) {
            icon.setText("\uD83C\uDDF9\uD83C\uDDFF");
            sub.setText("Tanzania");
        } else if (srvr.toLowerCase().startsWith("ua ")) {
            // "ua " needs a space as the third character, so "UAE 1" cannot land here; it matched
            // the earlier "uae " branch instead.
            icon.setText("\uD83C\uDDFA\uD83C\uDDE6");
            sub.setText("Ukraine");
        } else if (srvr.toLowerCase().startsWith("ug ")) {
            icon.setText("\uD83C\uDDFA\uD83C\uDDEC");
            sub.setText("Uganda");
        } else if (srvr.toLowerCase().startsWith("um ")) {
            icon.setText("\uD83C\uDDFA\uD83C\uDDF2");
            sub.setText("United States Minor Outlying Islands");
        } else if (srvr.toLowerCase().startsWith("us ")) {
            icon.setText("\uD83C\uDDFA\uD83C\uDDF8");
            // Worked case: "US 1-SSH" gives title "US 1", protocol "SSH", and lowercases to "us
            // 1-ssh", which stops at this branch. "USA 1" fails the "us " test and reaches the
            // default branch.
            sub.setText("United States");
        } else if (srvr.toLowerCase().startsWith("uy ")) {
            icon.setText("\uD83C\uDDFA\uD83C\uDDFE");
            sub.setText("Uruguay");
        } else if (srvr.toLowerCase().startsWith("uz ")) {
            icon.setText("\uD83C\uDDFA\uD83C\uDDFF");
            sub.setText("Uzbekistan");
        } else if (srvr.toLowerCase().startsWith("va ")) {
            icon.setText("\uD83C\uDDFB\uD83C\uDDE6");
            sub.setText("Vatican City");
        } else if (srvr.toLowerCase().startsWith("vc ")) {
            icon.setText("\uD83C\uDDFB\uD83C\uDDE8");
            sub.setText("Saint Vincent and The Grenadines");
        } else if (srvr.toLowerCase().startsWith("ve ")) {
            icon.setText("\uD83C\uDDFB\uD83C\uDDEA");
            sub.setText("Venezuela");
        } else if (srvr.toLowerCase().startsWith("vg ")) {
            icon.setText("\uD83C\uDDFB\uD83C\uDDEC");
            // The comma and period are part of the subtitle text and carry no meaning to the code.
            sub.setText("Virgin Islands, British");
        } else if (srvr.toLowerCase().startsWith("vi ")) {
            icon.setText("\uD83C\uDDFB\uD83C\uDDEE");
            sub.setText("Virgin Islands, U.S.");
        } else if (srvr.toLowerCase().startsWith("vn ")) {
            icon.setText("\uD83C\uDDFB\uD83C\uDDF3");
            // Reached for names starting "vn ", in any case. The subtitle is fixed text, like
            // every country branch.
            sub.setText("Viet Nam");
        } else if (srvr.toLowerCase().startsWith("vu ")) {
            icon.setText("\uD83C\uDDFB\uD83C\uDDFA");
            sub.setText("Vanuatu");
        } else if (srvr.toLowerCase().startsWith("wf ")) {
            icon.setText("\uD83C\uDDFC\uD83C\uDDEB");
            sub.setText("Wallis and Futuna");
        } else if (srvr.toLowerCase().startsWith("ws ")) {
            icon.setText("\uD83C\uDDFC\uD83C\uDDF8");
            sub.setText("Samoa");
        } else if (srvr.toLowerCase().startsWith("ye ")) {
            icon.setText("\uD83C\uDDFE\uD83C\uDDEA");
            sub.setText("Yemen");
        } else if (srvr.toLowerCase().startsWith("yt ")) {
            icon.setText("\uD83C\uDDFE\uD83C\uDDF9");
            sub.setText("Mayotte");
        } else if (srvr.toLowerCase().startsWith("za ")) {
            icon.setText("\uD83C\uDDFF\uD83C\uDDE6");
            // "ZA 1-UDP" resolves here with title "ZA 1" and protocol "UDP".
            sub.setText("South Africa");
        } else if (srvr.toLowerCase().startsWith("zm ")) {
            icon.setText("\uD83C\uDDFF\uD83C\uDDF2");
            sub.setText("Zambia");
        } else if (srvr.toLowerCase().startsWith("zw ")) {
            icon.setText("\uD83C\uDDFF\uD83C\uDDFC");
            // This is the last country branch. A name reaching the next test matched none of the
            // listed prefixes.
            sub.setText("Zimbabwe");
        } else if (srvr.toLowerCase().contains("autoselect")) {

            // Reached only after every country prefix has failed, and it uses contains rather than
            // startsWith. So "Autoselect" and "Fast autoselect-1" land here, but "US autoselect"
            // is caught earlier by the "us " branch.
            icon.setText("\uD83C\uDF0D");
            sub.setText("Random Selection Of Servers");

        } else {
            // Catch-all for every other name. For example, "Premium-SSH" shows title "Premium",
            // protocol "SSH", this icon string and the app name as subtitle.
            icon.setText("\uD83C\uDF10");
            // The subtitle comes from the constructor's context, so it follows that context's
            // resources and language.
            sub.setText(context.getString(R.string.app_name));
        }

        // Each call returns a newly inflated row, with every view already filled, for the spinner
        // to display.
        return v;
    }

    /**
     * Reads an int from VpnApp's shared preferences, returning 0 when the key has no stored value.
     */
    private int readIntSetting(String key) {
        return VpnApp.getPreferences().getInt(key, 0);
    }

    /**
     * Reads a string from the same preferences, returning "" when the key has no stored value.
     * createItemView can therefore call equalsIgnoreCase on the result without a null check when
     * the key is absent.
     */
    private String readStringSetting(String key) {
        return VpnApp.getPreferences().getString(key, "");
    }
}
