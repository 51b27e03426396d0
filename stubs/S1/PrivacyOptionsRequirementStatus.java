// Stand-in for the consent SDK: whether privacy options are required.
package S1;

public enum PrivacyOptionsRequirementStatus {
    UNKNOWN,
    REQUIRED,
    NOT_REQUIRED
}
