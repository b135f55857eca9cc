/*
 * Stores and retrieves Java-serialized objects as files in the app cache directory, through a
 * lazily created singleton. The singleton captures its Context from Contextor on first use, so
 * Contextor must already hold one by then. save writes one object per file name and overwrites any
 * earlier file. load reads it back, or returns null on any failure. isFile, deleteCache and
 * clearCache find or remove entries by matching names in the directory listing.
 */
package com.fenrono.dev.thairathmini2016.manager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class CacheFiles{
    //save cache
    private static CacheFiles instance;
    private Context mContext;

    /**
     * This is not synchronized, and the Context captured on the first call stays in the static
     * instance afterwards.
     */
    public static CacheFiles getInstance(){
        if(instance == null){
            instance = new CacheFiles();
        }
        return instance;
    }
    private CacheFiles(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Returns false and deletes the partial file if writing fails. obj and everything it
     * references must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, and takes the same failure path.
     */
    public boolean save(String FILE_NAME,Object obj){
        boolean isSaved = true;
        File file = new File(mContext.getCacheDir(),FILE_NAME);


        FileOutputStream fos = null;
        ObjectOutputStream output = null;
        try {
            fos = new FileOutputStream(file);
            output = new ObjectOutputStream(fos);

            output.writeObject(obj);

        } catch (IOException e) {
            e.printStackTrace();
            isSaved = false;
        }finally {
            try {
                if (output != null){
                    output.close();
                }
                if (fos != null){
                    fos.close();
                }
                // The streams are closed before the delete so the file is no longer held open when
                // it is removed.
                if(isSaved == false){
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSaved;
    }

    /**
     * Returns null when the file is missing, unreadable, or holds a class that cannot be resolved;
     * callers must cast the result and handle null.
     */
    public Object load(String FILE_NAME) {
        File file = new File(mContext.getCacheDir(),FILE_NAME);
        Object obj = null;
        FileInputStream fis = null;
        ObjectInputStream is = null;
        try {
            fis = new FileInputStream(file);
            is = new ObjectInputStream(fis);
            obj = is.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }catch (OptionalDataException e) {
            e.printStackTrace();
        }catch (StreamCorruptedException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (fis != null) fis.close();
                if (is != null) is.close();
            } catch (Exception e) {
            }
        }
        return obj;
    }
    /**
     * Deletes every top-level entry in the cache directory, not only files written by save;
     * File.delete returns false for a non-empty directory, leaving it in place.
     */
    public void clearCache(){
        File cacheDir = mContext.getCacheDir();
        File[] fileList = cacheDir.listFiles();
        if(fileList != null) {
            for (File file : fileList) {
                file.delete();
            }
        }
    }
    /**
     * Removes only the entry whose name matches exactly; it does nothing when no entry matches.
     */
    public void deleteCache(String name){
        File cacheDir = mContext.getCacheDir();
        File[] fileList = cacheDir.listFiles();
        if(fileList != null) {
            for (File file : fileList) {
                if(file.getName().equals(name)) {
                    file.delete();
                }
            }
        }
    }
    public File[] getFiles(){
        File cacheDir = mContext.getCacheDir();
        File[] fileList = cacheDir.listFiles();
        return fileList;
    }

    /**
     * Scans the directory listing linearly and reports whether an entry with exactly this name
     * exists.
     */
    public boolean isFile(String name){
        boolean isFile = false;
        for (File file:getFiles()){
            if(file.getName().equals(name)){
                isFile = true;
                break;
            }
        }
        return isFile;
    }
}
