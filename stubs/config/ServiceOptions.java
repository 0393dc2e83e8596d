// Stand-in for a Google Mobile Ads SDK internal (obfuscated, not served): the options a
// context-bound service is built with.
package config;

public class ServiceOptions {
}
