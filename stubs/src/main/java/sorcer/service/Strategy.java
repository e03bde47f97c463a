package sorcer.service;
public interface Strategy { enum Access { PUSH, PULL } enum Flow { SEQ, PAR } }
