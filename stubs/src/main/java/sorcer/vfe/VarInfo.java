package sorcer.vfe;
public class VarInfo implements java.io.Serializable { public enum Target { min, max } public enum Relation { lt, lte, eq, gte, gt } }
