/*
 * Login screen that adds nothing to the LoginActivity2 it extends.
 */
package com.norvatra.doctor.ui.login;

import app.login.LoginActivity2;

public final class LoginActivity extends LoginActivity2 { }
