package config;

/**
 * Centralized configuration class for environment-specific build values.
 */
public final class AppConfig {

    // Debug flag
    public static final boolean DEBUG = false;

    // Application ID
    public static final String APPLICATION_ID = "com.example.checkout";

    // Build type
    public static final String BUILD_TYPE = "release";

    // Product flavor
    public static final String FLAVOR = "uat";
}
