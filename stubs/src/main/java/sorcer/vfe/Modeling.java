package sorcer.vfe;
public interface Modeling { enum ParType { THREAD } }
