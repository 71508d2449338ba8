package unnamed;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The click advice: a click proceeds only when ClickUtil.enableClick() lets it through (once per
 * 700 ms window). Callers route their onClick here themselves (no weaving).
 */
public class ClickAspect {

    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundClick(ProceedingJoinPoint joinPoint) {
        if (!ClickUtil.enableClick()) {
            return;
        }
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
