// Stand-in for the consent SDK: the parameters a retried update passes on (none are read).
package M1;

public final class FormProvider {
}
