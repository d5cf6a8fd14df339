/*
 * Hosts the app's screens as fragments swapped into one container, and drives linking of
 * social-network accounts for the signed-in user. On first creation it restores the saved Account,
 * shows the splash, asks for permissions and replays the launch intent so that a notification's
 * "id" can open a code detail. VK, Twitter and Facebook login results are routed by status:
 * STATUS_REG_Social sends a link request straight away, while STATUS_ADD_Social first sends a
 * removal request whose success chains into the same link request. The link request writes the
 * network id into the shared account, saves it and picks the next screen.
 */
package com.BELDEREX.piktocod;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.BELDEREX.piktocod.Fragments.AccountInfoFragment;
import com.BELDEREX.piktocod.Fragments.ActivateInstructionFragment;
import com.BELDEREX.piktocod.Fragments.FirstFragment;
import com.BELDEREX.piktocod.Fragments.FirstInstructionFragment;
import com.BELDEREX.piktocod.Fragments.InformationFragment;
import com.BELDEREX.piktocod.Fragments.InstructionFragment;
import com.BELDEREX.piktocod.Fragments.IntegrateAfterSignUpFragment;
import com.BELDEREX.piktocod.Fragments.IntegrateFragment;
import com.BELDEREX.piktocod.Fragments.LoginFragment;
import com.BELDEREX.piktocod.Fragments.MainFragment;
import com.BELDEREX.piktocod.Fragments.QRScanFragment;
import com.BELDEREX.piktocod.Fragments.RegistrationFragment;
import com.BELDEREX.piktocod.Fragments.SecondRegistrationFragment;
import com.BELDEREX.piktocod.Fragments.SplashFragment;
import com.BELDEREX.piktocod.Task.AbstractAsyncRequestGet;
import com.BELDEREX.piktocod.Utils.Constants;
import com.BELDEREX.piktocod.Utils.DialogUtility;
import com.BELDEREX.piktocod.Utils.JsonParser;
import com.BELDEREX.piktocod.Utils.OnActivityResultInterface;
import com.BELDEREX.piktocod.Utils.Utility;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.splunk.mint.Mint;
import com.splunk.mint.MintLogLevel;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Dexter listener, so the permission request started in onCreate reports back to
 * the two callbacks at the end of the class.
 */
public class MainActivity extends AppCompatActivity  implements MultiplePermissionsListener{


    /**
     * Set once in onCreate; the show methods fetch the fragment manager again themselves rather
     * than reading this field.
     */
    private FragmentManager currentFragmentManager;
    private long back_pressed;
    /**
     * Listeners that onActivityResult forwards each result to before its own handling; while this
     * is null the forwarding is skipped.
     */
    private ArrayList<OnActivityResultInterface> activityResultInterfaces;
    /**
     * Public and shared: restored in onCreate, read for email and pwd by the server requests here,
     * given a network id after a successful link, and cleared by logOutPictocod. A non-null email
     * is treated as signed in.
     */
    public Account account = new Account();  // для данных пользователя

    private String fb_token;

    /**
     * Replaced on each Twitter login, so onActivityResult can compare against the request code of
     * the client that started the current authorisation.
     */
    TwitterAuthClient mTwitterAuthClient = new TwitterAuthClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the main layout is inflated with the clamped font scale.
        adjustFontScale(getResources().getConfiguration());

        // Subscribes to the "news" push topic on every creation of the activity.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        // Notification channels exist only from API 26 (O); older versions skip this block. The
        // channel uses id "default" and low importance, so its notifications make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =

                    getSystemService(NotificationManager.class);

            String channelId = "default";

            String channelName = "news";

            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new

                    NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        currentFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.main);

        // Loads the saved user before any screen is chosen, so selectFirst and the delayed check
        // in onNewIntent see the stored email.
        account.restore(this);

        // Not added to the back stack. commitAllowingStateLoss lets the commit go through even
        // after state has been saved. A recreated activity keeps the screen it restored.
        if (savedInstanceState == null) {
            showSplashFragment();
        }

        Mint.logEvent("Start app", MintLogLevel.Info);

        // Asks for all six permissions in one request. The answers reach onPermissionsChecked,
        // which does nothing with them, so startup goes on whether or not they are granted.
        Dexter.withActivity(this)
                .withPermissions(
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.INTERNET"
                )
                .withListener(this).check();


        // Treats the launch intent like a later one, so an "id" extra from a notification can open
        // the code details. A recreated activity has handled it already.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }

    // ограничиваем системный масштаб шрифта значением 1.0
    public void adjustFontScale(Configuration configuration) {
        // Scales at or below 1.0 are left alone. Example: a system scale of 1.3 becomes 1.0, and
        // with density 2.0 scaledDensity becomes 1.0 × 2.0 = 2.0, so sp text renders the same size
        // as dp. The changed configuration is applied to the base context's resources.
        if (configuration.fontScale > 1.0f) {
            configuration.fontScale = 1.0f;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, displayMetrics);
        }
    }

    /**
     * Also called from onCreate for the launch intent. An intent without extras does nothing. The
     * "id" check runs 2000 ms later through a Handler on the main looper. A missing id makes
     * equals throw, and the inner catch swallows it; an id of "0" or a signed-out account (null
     * email) opens nothing.
     */
    @Override public void onNewIntent(final Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        try {
            final String id = bundle.getString("id");
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        if(!id.equals("0") && account.email != null) {
                            showCodeDetail(id);
                        }
                    } catch (Exception exception) {
                    }
                }
            }, 2000);
        } catch (Exception exception) {
        }
    }



    private void showSplashFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SplashFragment fr = new SplashFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"SplashFragment");
        transaction.commitAllowingStateLoss();

    }

    /**
     * Chooses the first real screen: a stored email leads to MainFragment, otherwise
     * FirstFragment. Neither screen is put on the back stack.
     */
    public void selectFirst() {
        if (account.email != null) {
            showMainFragment();
        }else{
            showFirstFragment();
        }
    }

    public void showFirstFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FirstFragment fr = new FirstFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"FirstFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pushed screens such as this one record the replace on the back stack, so Back brings the
     * previous fragment back.
     */
    public void showCatalog() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Catalog fr = new Catalog();
        transaction.replace(R.id.contentRootFrameLayout, fr,"Catalog");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    /**
     * The code id reaches CodeDetail through its arguments bundle under "id", which survives
     * fragment recreation. The delayed notification handler in onNewIntent calls this.
     */
    public void showCodeDetail(String id) {
        CodeDetail fr = new CodeDetail();

        Bundle args = new Bundle();
        args.putString("id", id);
        fr.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
                   transaction.replace(R.id.contentRootFrameLayout, fr,"CodeDetail");
               transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Handles the response to a request that links a network account to the user on the server. On
     * success it stores id in the Account field chosen by type ("vk", "fb", or "tw"/"twitter"),
     * saves the account and moves to the next screen. secondIntegration matters only for "fb".
     */
    private class AsyncIntegrateSocialRequest extends  AbstractAsyncRequestGet {
        Context context;
        String  id, type;
        boolean secondIntegration;

        public AsyncIntegrateSocialRequest(Context context, String id, String type, boolean secondIntegration ) {
            this.context = context;
            this.id = id;
            this.type = type;
            this.secondIntegration = secondIntegration;
        }

        Dialog dialog;
        @Override protected void onPreExecute() {
            super.onPreExecute();
            dialog = DialogUtility.getWaitDialog(context, context.getString(R.string.wait_loading), true);
        }

        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("TEST", ""+result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A null or empty body is treated as a failed request: the generic error_00 toast is
            // shown and the account is left untouched.
            if (result == null || result.length() == 0) {
                Log.d("Error", "result == null || result.length() == 0");
                Utility.showToast(context, R.string.error_00);
                return;
            }
            Log.e("RESULT reg soc", " - " + this.type +" |> " + result );
            // An empty string from parseJsonError means the server reported no error; any other
            // text is shown as a toast and nothing is saved.
            String errorText = JsonParser.parseJsonError(result);
            if (errorText.length() == 0) {
                // Each matching branch both sets and saves, so the linked id is written to storage
                // before navigation starts.
                if (this.type == "vk"){
                    MainActivity.this.account.idVK = this.id;
                    MainActivity.this.account.save(context);
                }

                if (this.type == "fb"){
                    MainActivity.this.account.idFB = this.id;
                    MainActivity.this.account.save(context);
                }

                if (this.type == "tw" || this.type == "twitter"){
                    MainActivity.this.account.idTW = this.id;
                    MainActivity.this.account.save(context);
                }
                // An "fb" link with secondIntegration true, which is the SocialReg path, leads to
                // the after-signup integrate screen. Every other success goes to the main screen,
                // for example VK through SocialReg or any network through the removal chain.
                if(this.type == "fb" && secondIntegration) {
                    MainActivity.this.showIntagrateAfterSignUpFragment();
                }else
                    MainActivity.this.showMainFragment();


            } else {
                Utility.showToast(context, errorText);
            }
        }
    }

    /**
     * Committed without a back-stack entry, so Back does not return to the screen this replaced.
     */
    public void showMainFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MainFragment fr = new MainFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr, "ShowMainFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only mode 1 reads bitmap, which must then be non-null. It is compressed losslessly to PNG
     * (PNG ignores the quality value 100) and the bytes go to QRScanFragment. Other modes pass an
     * empty array, and bitmap is not touched. The account's email and pwd travel with the
     * fragment's factory arguments.
     */
    public void showScan(boolean isCameraScan,final Bitmap bitmap,int mode) {

        FragmentManager fragmentManager = getSupportFragmentManager();


        FragmentTransaction transaction = fragmentManager.beginTransaction();

        byte[] imageBytes = new byte[0];
        if(mode == 1) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageBytes = stream.toByteArray();
        }

        QRScanFragment fr = QRScanFragment.newInstance(this.account.email,this.account.pwd,isCameraScan,mode,imageBytes);
        transaction.replace(R.id.contentRootFrameLayout, fr,"QRScanFragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * First half of the STATUS_ADD_Social chain. After the server reports no error on removing the
     * link for system, it starts AsyncIntegrateSocialRequest with the stored profile_id and
     * profile_token. secondIntegration is not set by the constructor, so it stays false and the
     * chained link ends on the main screen.
     */
    private class AsyncRemoveSocialRequest extends  AbstractAsyncRequestGet {
        Context context;

        String system,profile_id,profile_token,userName;
        boolean secondIntegration;

        public AsyncRemoveSocialRequest(Context context, String system, String id, String token,String userName) {
            this.context = context;
            this.system = system;
            this.profile_id = id;
            this.profile_token = token;
            this.userName = userName;
        }

        Dialog dialog;
        @Override protected void onPreExecute() {
            super.onPreExecute();
            dialog = DialogUtility.getWaitDialog(context, context.getString(R.string.wait_loading), true);
        }

        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("onPostExecute", ""+result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // A non-empty error text stops the chain here with a toast, and no link request is
            // sent.
            String errorText = JsonParser.parseJsonError(result);
            if (errorText.length() != 0) {
                Utility.showToast(context, errorText);
                return;
            }
            // Builds the link payload from the same stored credentials, for the network that was
            // just removed.
            new AsyncIntegrateSocialRequest(context, profile_id, system, secondIntegration).execute(context, AbstractAsyncRequestGet.TYPE_GET_OPERATION.AUTH,
                    Utility.generateSetSocialData(account.email, account.pwd, system, profile_id, profile_token));

        }
    }

    public void showInstructionFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        InstructionFragment fr = new InstructionFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"ShowInstructionFragment");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showLoginFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LoginFragment fr = new LoginFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"LoginFragment");




        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Opens the first registration form, Registration, which checks name, email and phone before
     * calling showSecondRegistrationFragment.
     */
    public void showRegistration() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Registration fr = new Registration();
        transaction.replace(R.id.contentRootFrameLayout, fr,"Registration");




        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showInformationFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        InformationFragment fr = new InformationFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"InformationFragment");




        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showActivateInstructionFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ActivateInstructionFragment fr = new ActivateInstructionFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"ActivateInstructionFragment");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
    public void showRegistrationFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        RegistrationFragment fr = new RegistrationFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"RegistrationFragment");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showFirstInstructionFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FirstInstructionFragment fr = new FirstInstructionFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"FirstInstructionFragment");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showIntagrateFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        IntegrateFragment fr = new IntegrateFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"IntegrateFragment");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showIntagrateAfterSignUpFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        IntegrateAfterSignUpFragment fr = new IntegrateAfterSignUpFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"IntegrateFragment");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showAccountInfoFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AccountInfoFragment fr = new AccountInfoFragment();
        transaction.replace(R.id.contentRootFrameLayout, fr,"AccountInfoFragment");


        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Gives the address to whatever app handles ACTION_VIEW for it. startActivity throws
     * ActivityNotFoundException if no app does; showChat and openWebsite start their intents the
     * same way.
     */
    public void showMap() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.API_MAP)));
    }


    public void showChat() {
        // вызов активити чата через интент

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/ch/"));
        startActivity(intent);
    }

    public void openWebsite(String url) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);


    }

    /**
     * Starts VKLoginActivity for a result under REQUEST_LOGIN_VK with status as an extra.
     * onActivityResult reads a "status" extra from the returned data to choose between linking and
     * re-linking.
     */
    public void startLogin_VK_Activity(int status) {

        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.setClass(MainActivity.this, VKLoginActivity.class);
        startActivityForResult(intent, Constants.REQUEST_LOGIN_VK);
    }

    /**
     * Initialises Twitter through Fabric again with keys from resources, then authorises with a
     * fresh client. On success, STATUS_ADD_Social starts the remove-then-link chain and
     * STATUS_REG_Social hands on to SocialReg, both with the active session's token pair.
     */
    public void startLogin_twitter_Activity(final int status) {
        TwitterAuthConfig authConfig =  new TwitterAuthConfig(getResources().getString(R.string.tw_consumer_key),
                getResources().getString(R.string.tw_consumer_secret));
        Fabric.with(this, new Twitter(authConfig));

        // The new client replaces the field before authorize starts, so onActivityResult forwards
        // the Twitter result to this instance.
        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {


            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                // The token pair is read from the session manager's active session rather than
                // from result. Any status other than the two social constants leads to no request.
                TwitterSession session = Twitter.getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                if(status == Constants.STATUS_ADD_Social) {
                    // сначала удаляем запись на сервере, затем привязываем соцсеть заново
                    new AsyncRemoveSocialRequest(MainActivity.this, "twitter", secret, token, null).execute(MainActivity.this, AbstractAsyncRequestGet.TYPE_GET_OPERATION.AUTH, Utility.generateRMSocialData(account.email, account.pwd, "twitter"));
                } else if (status == Constants.STATUS_REG_Social) {
                    SocialReg(secret, token, "twitter");
                }

            }

            @Override
            public void failure(TwitterException e) {
               // Failures are only logged; no toast is shown and no state changes.
               Log.d("tw","failure");
               e.printStackTrace();
            }
        });
    }


    /**
     * Takes the user id and token from the Facebook login result, then fetches the first and last
     * name with a Graph "me" request. Only after that does it route by status, as the VK and
     * Twitter paths do.
     */
    public void send_FB_credential(final LoginResult loginResult, final int status){
        final String fb_id = loginResult.getAccessToken().getUserId();
        final String token = loginResult.getAccessToken().getToken();
        Log.e("ddd","fb_id: " + fb_id);

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {

                        String userName = null;

                        try {
                            // A missing first_name or last_name throws JSONException, which is
                            // only printed, so no request is sent. Example: "Ann" and "Lee" give
                            // userName "Ann Lee", which goes only to the removal request.
                            userName = response.getJSONObject().getString("first_name") + " "+response.getJSONObject().getString("last_name") ;
                            if(status == Constants.STATUS_ADD_Social) {
                                // сначала удаляем запись на сервере, затем привязываем соцсеть заново
                                new AsyncRemoveSocialRequest(MainActivity.this, "fb", fb_id, token,userName).execute(MainActivity.this, AbstractAsyncRequestGet.TYPE_GET_OPERATION.AUTH, Utility.generateRMSocialData(account.email, account.pwd, "fb"));
                            } else if (status == Constants.STATUS_REG_Social) {
                                SocialReg(fb_id, token, "fb");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph response to the fields read in the callback, which runs once
        // executeAsync completes.
        parameters.putString("fields", "id,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Carries the values that Registration checked into SecondRegistrationFragment's arguments
     * under "name", "email" and "phone".
     */
    public void showSecondRegistrationFragment(String name,String email, String phone) {

        Fragment fr = new SecondRegistrationFragment();

        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("email", email);
        args.putString("phone", phone);
        fr.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.contentRootFrameLayout, fr,"Second_RegistrationFragment");

        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }



    // дополнительные методы
    public void LogInPictocod() {
        // Shows the main screen without a back-stack entry and does not change account.
        showMainFragment();
    }

    public void logOutPictocod() {
        // Saving right after clear writes the cleared state, so the next restore in onCreate loads
        // it instead of the previous user's data.
        account.clear();
        account.save(this);
    }


    // обработка соц. сетей

    public void SocialReg(final String id, final String token, final String type) {
        // привязка соцсети к пользователю на сервере
        new AsyncIntegrateSocialRequest(MainActivity.this, id, type, true).execute(MainActivity.this, AbstractAsyncRequestGet.TYPE_GET_OPERATION.AUTH,Utility.generateSetSocialData(this.account.email, this.account.pwd, type, id, token));
        Mint.logEvent("MainActivity  SocialReg, Social " + type, MintLogLevel.Info);
    }

    // отслеживаем результат работы активити соц сетей
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("onActivityResult", "MAIN ACTIVITY");

        // Each registered listener sees the result first. Each call is wrapped, so a listener that
        // throws stops neither the other listeners nor the Twitter and VK handling below.
        if (activityResultInterfaces != null) {
            Log.d("MAIN ACTIVITY", "activityResultInterfaces != null");
            for (OnActivityResultInterface activityResultInterface : activityResultInterfaces) {
                if (activityResultInterface != null) {
                    try {
                        activityResultInterface.OnActivityResult(requestCode, resultCode, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // если вышли с активити твиттера, передаем результат клиенту авторизации
        if(mTwitterAuthClient.getRequestCode () == requestCode) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);


        }

        // если вышли со сцены входа в ВК успешно
        if (requestCode == Constants.REQUEST_LOGIN_VK  && (resultCode == RESULT_OK)) {
            String vk_id =  data.getStringExtra("vk_id");
            String vk_token =   data.getStringExtra("vk_token");
            // status falls back to 0 when the returned data has no such extra. Only the two social
            // constants lead to a request.
            int status = data.getIntExtra("status",0);
            Log.e("ddd","vkid: " + vk_id);
            if(status == Constants.STATUS_ADD_Social) {
                // сначала удаляем запись на сервере, затем привязываем соцсеть заново
                new AsyncRemoveSocialRequest(MainActivity.this, "vk", vk_id, vk_token,null).execute(MainActivity.this, AbstractAsyncRequestGet.TYPE_GET_OPERATION.AUTH, Utility.generateRMSocialData(account.email, account.pwd, "vk"));
            } else if (status == Constants.STATUS_REG_Social) {
                SocialReg(vk_id, vk_token, "vk");
            }

        }

    }

    // разрешения
    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system permission dialog without showing any explanation first.
        token.continuePermissionRequest();
    }




}
