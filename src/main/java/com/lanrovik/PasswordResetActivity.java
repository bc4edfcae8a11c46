package com.lanrovik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrovik.util.KeyboardUtil;
import com.lanrovik.util.OEConfigurationManager;
import com.lanrovik.util.OESSLHttpsConnectionGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public class PasswordResetActivity extends BaseActivity {

	public final static String EMAIL_VALUE = "EMAIL_VALUE";

	private PasswordResetTask passwordResetTask = null;

	// UI references.
	private AutoCompleteTextView mEmailView;
	private int logoTouchCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_reset);
		KeyboardUtil.setupUI(findViewById(R.id.parent), this);

		setUpPasswordResetForm();

	}

	@Override
	protected void onDestroy() {
		// A task that answers after the screen is gone would show its dialog on a dead window.
		if (passwordResetTask != null) {
			passwordResetTask.cancel(false);
		}
		super.onDestroy();
	}

	private void changeTargetHost() {
		ImageView logo1 = (ImageView) findViewById(R.id.logo1);
		logo1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				if (logoTouchCount == 0) {
					final int TOUCH_TIME_OUT = 10000;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							logoTouchCount = 0;
						}
					}, TOUCH_TIME_OUT);
					logoTouchCount = 1;
				}

				else if (logoTouchCount < 6) {
					logoTouchCount++;
				} else {
					logoTouchCount = 0;

					LayoutInflater li = LayoutInflater.from(v.getContext());
					View promptsView = li.inflate(R.layout.host_prompt, null);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							v.getContext());

					// Set the host prompt layout on the alert dialog builder.
					alertDialogBuilder.setView(promptsView);

					final EditText userInput = (EditText) promptsView
							.findViewById(R.id.editTextDialogUserInput);
					
					// Create and show alert dialog.
					alertDialogBuilder
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											OEConfigurationManager.setServiceHostname(userInput.getText().toString());
											
											new Thread(new Runnable() {

												@Override
												public void run() {
													OEConfigurationManager.resetConfiguration();
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															Toast.makeText(
																	PasswordResetActivity.this,
																	"Now running against host : "
																			+ OEConfigurationManager.getServiceHostname(),
																	Toast.LENGTH_LONG)
																	.show();
														}
													});
												}
											}).start();

										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog
							.setMessage("VersionName: 1.17.80  Version Code: 80");
					alertDialog.show();
				}
				return false;
			}
		});
	}

	/**
	 * Sets up the password reset form to be used.
	 */
	private void setUpPasswordResetForm() {

		// Change target host.
		changeTargetHost();

		// Set up return to login button.
		final Button returnToLogin = (Button) findViewById(R.id.return_to_login);
		returnToLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToLogin();
			}
		});

		// Set up read the FAQ button.
		final Button readFAQButton = (Button) findViewById(R.id.read_faq);
		readFAQButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String serviceHostName = OEConfigurationManager.getServiceHostname();
				String faqPage = serviceHostName + "/faqs.html";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(faqPage));
				startActivity(browserIntent);
			}
		});

		// Set up the join now button.
		final Button joinNowButton = (Button) findViewById(R.id.join_now_button);
		joinNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.lanrovik.com"));
				startActivity(browserIntent);
			}
		});

		mEmailView = (AutoCompleteTextView) findViewById(R.id.email);

		// Keep an up to date copy of the email address in the configuration.
		mEmailView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				OEConfigurationManager.setConfigValue(EMAIL_VALUE, mEmailView
						.getText().toString());
			}
		});

		// If there is an email value stored in the configuration info.
		if (OEConfigurationManager.getConfigValue(EMAIL_VALUE) != null) {
			mEmailView.setText((String) OEConfigurationManager
					.getConfigValue(EMAIL_VALUE));
		}

		final Button mSignInButton = (Button) findViewById(R.id.button);
		mSignInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reset the password (pending validation of the email address).
				checkEmailAndResetPassword();
			}
		});
	}

	/**
	 * Returns true if the supplied email address matches the standard email
	 * address pattern.
	 * 
	 * @param target
	 */
	public final static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Validates the email address in the form and, if valid, starts the
	 * password reset request. If the email address is invalid, the error is
	 * presented and no reset attempt is made.
	 */
	private void checkEmailAndResetPassword() {
		// Reset errors.
		mEmailView.setError(null);

		// Store values at the time of the reset attempt.
		String email = mEmailView.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (!isValidEmail(email)) {
			mEmailView.setError(getString(R.string.valid_email_address));
			focusView = mEmailView;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt reset and focus the first form
			// field
			// with an error.
			focusView.requestFocus();
		} else {
			// Perform the password reset attempt.
			passwordResetTask = new PasswordResetTask(
					PasswordResetActivity.this);
			String host = OEConfigurationManager.getServiceHostname();
			String port = OEConfigurationManager.getServicePort();

			String emailAuthenticationUrl = String.format("%s%s/email/checkexists", host, port);
			String passwordResetUrl       = String.format("%s%s/login/pwreset", host, port);
			String param = email;

			passwordResetTask.execute(emailAuthenticationUrl, passwordResetUrl, param);
		}
	}

	/**
	 * Returns the user to the login page.
	 */
	private void returnToLogin() {
		Intent intent = new Intent(PasswordResetActivity.this,
				OELoginActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_password_reset, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Represents an asynchronous password reset task that checks the email
	 * address and then requests the reset.
	 */
	public class PasswordResetTask extends AsyncTask<String, Void, Boolean> {
		private Context owningContext;
		private String accountState;

		public PasswordResetTask(Context context) {
			owningContext = context;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result = false;

			// Check network connection.
			Boolean isConnected = false;
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				isConnected = true;
			}

			if (isConnected) {
				try {
					result = doHttpPost(params[0], params[1], params[2]);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			passwordResetTask = null;

			if (success) {
				OEConfigurationManager.setConfigValue(EMAIL_VALUE, null);
				new AlertDialog.Builder(PasswordResetActivity.this)
						.setTitle(getString(R.string.success))
						.setMessage(getString(R.string.reset_password_success))
						.setPositiveButton(
								getString(R.string.return_to_login), null)
						.show();
				returnToLogin();
			} else {
				mEmailView.setError(getString(R.string.error_email));
				mEmailView.requestFocus();
			}
		}

		@Override
		protected void onCancelled() {
			passwordResetTask = null;
		}

		/**
		 * Sends a password reset request for the supplied email address, only
		 * if the supplied email address maps to a known account. We don't
		 * currently check to see if there is already a password reset in
		 * progress.
		 * 
		 * @param emailAuthenticationUrl
		 * @param passwordResetUrl
		 * @param jsonPayload the email address
		 * @throws IOException
		 */
		public Boolean doHttpPost(String emailAuthenticationUrl,
				String passwordResetUrl, String jsonPayload) throws IOException {
			Boolean success = false;
			HttpsURLConnection emailAuthenticationConnection = null;
			HttpsURLConnection passwordResetConnection = null;
			try {
				
				// Call the web service to authenticate the email address.
				emailAuthenticationConnection = setUpConnection(emailAuthenticationUrl, jsonPayload);
				
				int statusCode = emailAuthenticationConnection.getResponseCode();
				StringBuilder sb = new StringBuilder();
				BufferedReader br = new BufferedReader(new InputStreamReader(	emailAuthenticationConnection.getInputStream()));
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				String httpResponse = sb.toString();
				
				if (httpResponse.contains("true") && statusCode == 200) {
					Log.d("httpResponse to string", httpResponse.toString());
					success = true;
				}

				
				// If the email was authenticated, call the password reset URL.
				if (success) {
					String param = "{\"email\": \"" + URLEncoder.encode(jsonPayload, "UTF-8") + "\"}";
					passwordResetConnection = setUpConnection(passwordResetUrl, param);
					if (passwordResetConnection.getResponseCode() == 200) {
						success = true;
					} else {
						success = false;
					}
				}
				Log.d("Success is", success.toString());

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (emailAuthenticationConnection != null) {
					emailAuthenticationConnection.disconnect();
				}
				
				if (passwordResetConnection != null) {
					passwordResetConnection.disconnect();
				}
			}
			return success;
		}

		/**
		 * Sets up the HTTP connection for the given URL and data parameters.
		 *  
		 * @param urlString
		 * @param params
		 * @throws NoSuchAlgorithmException
		 * @throws KeyManagementException
		 * @throws IOException
		 */
		private HttpsURLConnection setUpConnection(String urlString, String params) throws NoSuchAlgorithmException, 
																						   KeyManagementException, 
																						   IOException {
			HttpsURLConnection emailAuthenticationConnection;
			URL url;
			
			if (urlString.contains("stg")) {
				emailAuthenticationConnection = OESSLHttpsConnectionGenerator.getNonVerifyingConnection(urlString);	
			}
			else {
				url = new URL(urlString);
				emailAuthenticationConnection = (HttpsURLConnection) url.openConnection();				
			}
			emailAuthenticationConnection.setDoOutput(true);
			emailAuthenticationConnection.setRequestMethod("POST");
			emailAuthenticationConnection.setConnectTimeout(30000); // 30 seconds
			emailAuthenticationConnection.addRequestProperty("Accept","application/json, text/javascript, */*; q=0.01");
			emailAuthenticationConnection.addRequestProperty("oe-user-agent",	getUserAgentCustomValue());
			emailAuthenticationConnection.addRequestProperty("Content-Type","application/json; charset=UTF-8");
			emailAuthenticationConnection.setFixedLengthStreamingMode(params.getBytes().length);

			// Open the connection.
			emailAuthenticationConnection.connect();
			// Send the payload
			PrintWriter out = new PrintWriter(emailAuthenticationConnection.getOutputStream());
			out.print(params);
			out.close();
			return emailAuthenticationConnection;
		}
	}
}
