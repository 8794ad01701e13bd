/*
 * Groups an abstract base and seven final, empty subclasses; they carry no fields or methods, so
 * only their types tell them apart.
 */
package app.accessibility;

public interface SpanTypes {
    abstract class SpanBase {
    }

    final class SpanTypeB extends SpanBase { }

    final class SpanTypeC extends SpanBase { }

    final class SpanTypeD extends SpanBase { }

    final class SpanTypeE extends SpanBase { }

    final class SpanTypeF extends SpanBase { }

    final class SpanTypeG extends SpanBase { }

    final class SpanTypeH extends SpanBase { }
}
