package com.telletor.repository;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.telletor.repository";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER_URL = "https://edu-service.example/";
  public static final String SERVER_URL_RU = "https://edu-service-ru.example/";
  public static final String SERVER_DOMAIN_COM = "edu-service.example";
  public static final String SERVER_DOMAIN_RU = "edu-service-ru.example";
  public static final String SERVER_CERTIFICATE_SIGNATURE = "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=";
  public static final String ANDROID_AUTH_KEY = "YOUR_ANDROID_AUTH_KEY";
  public static final String FEEDBACK_PATH = "api/page/contacts/";
  public static final String HELP_PATH = "api/page/help/";
  public static final String AGREEMENT_PATH = "api/page/policies/agreement/";
  public static final String REPORT_PATH = "/api/page/reports/time/?token=%s";
  public static final int EXERCISES_LIMIT = 10;
  public static final String DATABASE_NAME = "iqsha.db";
  public static final int DATABASE_VERSION = 4;
  public static final int LOCK_HOURS = 20;
}
