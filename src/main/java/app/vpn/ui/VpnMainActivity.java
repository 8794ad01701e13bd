package app.vpn.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.VpnConfig;
import app.config2.ServerConfig;
import app.config2.ServerSpinnerAdapter;
import app.nav.NetworkListAdapter;
import loader.ConfigLoader;
import zam.jojo.vip.R;
import zam.jojo.vip.VpnApp;
import zam.jojo.vip.activity.MainActivity;
import zam.jojo.vip.core.BaseFragment;
import zam.jojo.vip.core.JxVPNService;

/**
 * The home screen: notes, the server spinners, the network spinner and the connect button. At
 * start it loads the config and runs the update check.
 */
public class VpnMainActivity extends BaseFragment {
    /** The config JSON: shipped in assets, replaced in files by an update. */
    public static String configFileName = "jx_config.json";
    public static Spinner serverSpinner2;

    public TextView notesText;
    public List<ServerConfig> serverList;
    public final List<String> serverNames = new ArrayList<String>();
    public ArrayAdapter<String> serverAdapter;
    public ServerSpinnerAdapter serverAdapter2;
    private Button connectButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        final View root = inflater.inflate(R.layout.fragment_home, container, false);
        notesText = root.findViewById(R.id.notes);
        notesText.setText(VpnConfig.shared.getXM());
        loadConfig(false);
        serverList = VpnApp.getInstance().parseServerList(VpnConfig.shared.getJslist());

        serverAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, serverNames);
        serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner serverSpinner = root.findViewById(R.id.server_spinner);
        serverSpinner.setAdapter(serverAdapter);
        serverSpinner2 = root.findViewById(R.id.server_spinner2);
        setupServerSpinner();
        serverSpinner.setSelection(serverSpinner2.getSelectedItemPosition());
        serverSpinner.setOnItemSelectedListener(new Picked() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (serverSpinner2.getSelectedItemPosition() != position) {
                    serverSpinner2.setSelection(position);
                }
            }
        });
        serverSpinner2.setOnItemSelectedListener(new Picked() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                putIntPref("SERVERPOSITION", position);
                refreshServerSelection(serverNames.get(position));
                if (serverSpinner.getSelectedItemPosition() != position) {
                    serverSpinner.setSelection(position);
                }
                serverAdapter2.notifyDataSetChanged();
            }
        });

        final NetworkListAdapter networkAdapter = new NetworkListAdapter(getActivity(),
                Arrays.asList(getResources().getStringArray(R.array.networks)));
        Spinner networkSpinner = root.findViewById(R.id.network_spinner);
        networkSpinner.setAdapter(networkAdapter);
        networkSpinner.setSelection(getActivity().getSharedPreferences("NETWORK", Context.MODE_PRIVATE).getInt("VALUE_NETWORK", 0));
        networkSpinner.setOnItemSelectedListener(new Picked() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getActivity().getSharedPreferences("NETWORK", Context.MODE_PRIVATE).edit().putInt("VALUE_NETWORK", position).apply();
                networkAdapter.notifyDataSetChanged();
            }
        });

        connectButton = root.findViewById(R.id.connect);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent service = new Intent(getActivity(), JxVPNService.class);
                boolean running = JxVPNService.isRunning;
                if (running) {
                    getActivity().stopService(service);
                } else {
                    getActivity().startService(service);
                }
                connectButton.setText(running ? R.string.connect : R.string.disconnect);
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        int versionCode;
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        Double configVersion = (double) VpnApp.getDefaultPreferences().getInt("CONFIGVERSION", 0);
        ObjectMapper mapper = new ObjectMapper();
        new ConfigLoader(getString(R.string.update_url), mapper,
                new ConfigCheckCallback(this, versionCode, configVersion, mapper, getActivity())).load();
    }

    @Override
    public void onResume() {
        super.onResume();
        connectButton.setText(JxVPNService.isRunning ? R.string.disconnect : R.string.connect);
    }

    /** Reads the config (the updated copy in files, else the shipped asset) into the settings. */
    public void loadConfig(boolean updated) {
        File updatedCopy = new File(getActivity().getFilesDir(), configFileName);
        try (InputStream in = updated || updatedCopy.exists()
                ? new FileInputStream(updatedCopy) : getActivity().getAssets().open(configFileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            VpnConfig.shared.setJslist(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppLogger.addLog("Config not loaded: " + e.getMessage());
        }
    }

    /** Rebuilds the server names and the server spinner from serverList, at the saved pick. */
    public void setupServerSpinner() {
        serverNames.clear();
        for (ServerConfig server : serverList) {
            serverNames.add(server.getName());
        }
        serverAdapter2 = new ServerSpinnerAdapter(getActivity(), serverList);
        serverSpinner2.setAdapter(serverAdapter2);
        int position = getIntPref("SERVERPOSITION");
        serverSpinner2.setSelection(position < serverList.size() ? position : 0);
        serverAdapter.notifyDataSetChanged();
    }

    /** Saves the picked server's name and points VpnConfig's main server at it. */
    public void refreshServerSelection(String name) {
        VpnApp.getPreferences().edit().putString("LOCATION", name).apply();
        for (ServerConfig server : serverList) {
            if (server.getName().equals(name)) {
                VpnConfig.shared.setMainServer(server.getServerHost());
                VpnConfig.shared.setMainServerName(name);
            }
        }
    }

    public int getIntPref(String key) {
        return VpnApp.getPreferences().getInt(key, 0);
    }

    public static void putIntPref(String key, int value) {
        VpnApp.getPreferences().edit().putInt(key, value).apply();
    }

    public void createChannel(NotificationManager manager, String id) {
        manager.createNotificationChannel(new NotificationChannel(id,
                getActivity().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /** Relaunches the start screen in a new task; the process goes on. */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The colour of the protocol and subtitle text in the spinners' rows. */
    public static int getSubTextColor() {
        return VpnApp.getAppContext().getColor(R.color.jx_spinSubText);
    }

    private abstract static class Picked implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
