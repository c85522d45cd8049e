package com.evdalin.smartbluetooth;
import android.bluetooth.BluetoothSocket;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;

/**
 * Activity that drives a Bluetooth colour controller from two sets of RGB seek bars, a dark set
 * and a light set. It also takes rewarded-video ad and billing callbacks.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {


    /**
     * Tag for every Log call in this class.
     */
    private String DEBUG = "DEBUGGING";

    /**
     * Stays null until a connection is assigned. Every send first checks it for null, so sliders
     * keep updating the preview while disconnected.
     */
    BluetoothSocket btSocket = null;

    /**
     * Preview swatches whose background shows the colour picked by the dark and light seek bars.
     */
    View viewDark, viewLight;

    /**
     * Labels showing the picked colour as decimal components and as a '#' hex string.
     */
    TextView progressDark, hexDark, progressLight, hexLight;


    SeekBar seekBarRedDark, seekBarGreenDark, seekBarBlueDark;

    SeekBar seekBarRedLight, seekBarGreenLight, seekBarBlueLight;






    /**
     * Attaches a listener to each of the six seek bars. Every view field must already be bound
     * before this runs, or the first setOnSeekBarChangeListener call throws a
     * NullPointerException.
     */
    public void secondLayout(){

        /******* Dark colour_rgb and preview updater ********/


        seekBarRedDark.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags refresh the labels and send a line. Programmatic setProgress
                // calls pass fromUser false and change nothing here.
                if(fromUser){
                    // Reads all three bars rather than the progress argument, so any one bar
                    // moving shows the full colour, e.g. "rgb(255, 128, 0)".
                    progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                    // The hex label is '#' followed by convertToHex of red, green and blue in that
                    // order.
                    hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                    // Color.rgb takes each component in 0..255 and builds an opaque colour.
                    viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));

                    // A null socket means no write is attempted. The user gets showError instead.
                    if (btSocket != null) {
                        try {
                            // Wire format is "R, G, B" in decimal, comma plus space separated,
                            // ending in a newline. For example 255, 128, 0 gives "255, 128, 0\n".
                            // The dark and light sets send this same format on the same socket.
                            String s = String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + "\n";




                            // Debug trace of the outgoing line before it is written.
                            Log.v(DEBUG, "s: " + s);
                            Log.v(DEBUG, "s (bytes): " + s .getBytes());




                            // Only digits, comma, space and newline are sent, so getBytes yields
                            // the same ASCII bytes under any ASCII-compatible default charset. One
                            // line is written per progress step while dragging, on the thread that
                            // delivers the callback.
                            btSocket.getOutputStream().write(s.getBytes());

                            // The terminal view gets the sent line passed through removeLastChar,
                            // tagged TAG_DEFAULT.
                            reloadTerminal(removeLastChar(s),"TAG_DEFAULT");
                        } catch (IOException e) {
                            // A failed write is echoed to the terminal under TAG_ERROR and also
                            // raises showError. The socket is kept, so the next slider move tries
                            // again.
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
                            showError();
                        }
                    } else {
                        // Reached on every user drag step while no socket is set.
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start and stop only refresh the preview and never send. A tap with no
                // movement therefore writes nothing to the socket.
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }
        });

        // Same behaviour as the red dark listener. Here showError runs before the error is echoed
        // to the terminal.
        seekBarGreenDark.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                    hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                    viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
                    if(btSocket != null) {
                        try {
                            // Same line format as the red listener. The message always carries all
                            // three dark components, not just green.
                            String s = String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),"TAG_DEFAULT");
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }
        });

        // Blue dark listener, identical to the green one apart from the bar it is attached to.
        seekBarBlueDark.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                    hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                    viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
                    if(btSocket != null) {
                        try {
                            String s = String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),"TAG_DEFAULT");
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(), seekBarGreenDark.getProgress(), seekBarBlueDark.getProgress()));
            }
        });



        /************************** Light Colour_RGB and preview updater ****************************************************************/

        seekBarRedLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Light set: same structure as the dark listeners, but reading the light bars and
            // updating viewLight, progressLight and hexLight.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    // The light label shows bare "R, G, B" without the "rgb(...)" wrapper used by
                    // the dark label.
                    progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                    hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                    viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));


                    if (btSocket != null) {
                        try {
                            // Built exactly like the dark message, so nothing in the bytes tells
                            // the receiver which set the values came from.
                            String s = String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),"TAG_DEFAULT");
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }
        });

        // Green light listener, matching the red light one.
        seekBarGreenLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                    hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                    viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
                    if(btSocket != null) {
                        try {
                            String s = String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),"TAG_DEFAULT");
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }
        });

        // Blue light listener, matching the red light one.
        seekBarBlueLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                    hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                    viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
                    if(btSocket != null) {
                        try {
                            String s = String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),"TAG_DEFAULT");
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(), seekBarGreenLight.getProgress(), seekBarBlueLight.getProgress()));
            }
        });

    }




}
